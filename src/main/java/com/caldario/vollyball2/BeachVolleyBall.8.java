package com.caldario.vollyball2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCSize;

public class BeachVolleyBall extends Activity {

    private static float scaled_width;
    private static float scaled_height;
    private static CCSize m_winSize;	// screen size
    
    /**
     * May be null; every use in this class checks for that first.
     */
    public static MediaPlayer m_pMusicPlayer;
         
    // Game layer: pause, option, help and about menus plus touch input
    static class GameScene extends Layer {
        Global.BallInfo m_ballInfo;     //ball info
        Global.PlayerInfo m_myPlayerInfo;
              
        boolean m_bWinFlag;   		
        
        Sprite  m_pAboutSprite;      
        Menu m_pMenu;  //game menu
        
        Label  m_pNewGameLavel;
        Label  m_pResumeLavel;
        Label  m_pSoundOnLavel;
        Label  m_pHelpLavel;
        Label  m_pAboutLavel;
        
        Label  m_pStartLavel;
        Label  m_pLevelLavel;
        Label  m_pSexLavel;
        Label  m_pModeLavel;
        Label  m_pBackLavel;
        
        Menu m_pPauseMenu1;
        Menu m_pPauseMenu2;//option menu
        Menu m_pHelpMenu;

        int         m_nModeBtnCount;
        int         m_nLevelBtnCount;
        int         m_nSexBtnCount;
        
        Sprite       m_pEvalView;;
        boolean   	 m_bEvalView;
        ArrayList<Label>  m_arrEvalLavel;      
        
        Sprite       m_pHelpSprite;
        MenuItemImage m_pHelpBreakItem;
        boolean    m_bHelpViewFlag;
        boolean      m_bAboutViewFlag;
        CCPoint    m_HelpSpritePoint;
        boolean m_bGameIsPlaying;
        
        boolean m_bRestartFlag;
        private boolean m_bServeHitFlag;
        
        
        /**
         * Shows the result view and sets m_bRestartFlag, so the next resume reinitializes the game
         * instead of continuing it. It hides and disables the game menu so touches reach
         * ccTouchesBegan.
         */
        private void evalView()
        {        	
        if(Global.g_bSoundFlag)  playSound(6);
        
        // resumeGame consumes this flag exactly once.
        m_bRestartFlag = true;
        m_bEvalView = true;
        
        m_pMenu.setVisible(false);
        m_pMenu.setIsTouchEnabled(false);
        m_pEvalView.setVisible(true);
        
        // Always a fresh empty list; ccTouchesBegan removes these labels and sets the list to
        // null.
        m_arrEvalLavel = new ArrayList<Label>();
        float x = BeachVolleyBall.scaled_width;
        float y = BeachVolleyBall.scaled_height;
        }       
        
        public void  pauseGame(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
        	// Stops the game loop before the pause menu appears, so the game is frozen while the
        	// menu is up.
        	unschedule( "onGameTimer" );
            m_bGameIsPlaying = false;
          
        	m_pMenu.setVisible(false);
        	m_pMenu.setIsTouchEnabled(false);
            
        	m_pPauseMenu1.setVisible(true);
        	m_pPauseMenu1.setIsTouchEnabled(true);
            m_pNewGameLavel.setVisible(true);
            m_pResumeLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pHelpLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);
            
            // In every menu, white marks the item just chosen and yellow marks the rest.
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,255));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));            
        }
        
        public void  onNewGame(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
            m_pNewGameLavel.setColor( new CCColor3B(255,255,255));
            m_pResumeLavel.setColor( new CCColor3B(255,255,0));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
            
        	m_pPauseMenu1.setVisible(false);
        	m_pPauseMenu1.setIsTouchEnabled(false);
            m_pNewGameLavel.setVisible(false);
            m_pResumeLavel.setVisible(false);
            m_pSoundOnLavel.setVisible(false);
            m_pHelpLavel.setVisible(false);
            m_pAboutLavel.setVisible(false);
            
        	m_pPauseMenu2.setVisible(true);
        	m_pPauseMenu2.setIsTouchEnabled(true);
            m_pStartLavel.setVisible(true);
            m_pLevelLavel.setVisible(true);
            m_pSexLavel.setVisible(true);
            m_pModeLavel.setVisible(true);
            m_pBackLavel.setVisible(true);            
        }
        
        public void  resumeGame(){
            if(Global.g_bSoundFlag) playSound(0);
        	
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,255));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
            
        	m_pMenu.setVisible(true);
        	m_pMenu.setIsTouchEnabled(true);
            
        	m_pPauseMenu1.setVisible(false);
        	m_pPauseMenu1.setIsTouchEnabled(false);
            m_pNewGameLavel.setVisible(false);
            m_pResumeLavel.setVisible(false);
            m_pSoundOnLavel.setVisible(false);
            m_pHelpLavel.setVisible(false);
            m_pAboutLavel.setVisible(false);
            
            // Both branches reschedule the timer that pauseGame unscheduled. Only a pending
            // restart calls initGameParam, and it must run before the timer is scheduled.
            if(m_bRestartFlag){            
            m_bRestartFlag = false;
            initGameParam();      
            schedule("onGameTimer", Global.TIMER_INTERVAL_1 );
            }
            else
            { 
                schedule("onGameTimer", Global.TIMER_INTERVAL_1 );
            } 
        }
        
        public void  onSound(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
            
            // The click sound above plays with the old setting, so switching sound on is silent
            // and switching it off still clicks.
            if(Global.g_bSoundFlag == false)
            {
            	m_pSoundOnLavel.setString("Sound On");
                Global.g_bSoundFlag = true;
                m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));    
                
				// The music player may be null; start and pause are guarded.
				if (m_pMusicPlayer != null) {
					m_pMusicPlayer.start();
				}
            }
            else
            {
            
            	m_pSoundOnLavel.setString("Sound Off");
                Global.g_bSoundFlag = false;
                // The label shows the state after the toggle and turns white while sound is off.
                m_pSoundOnLavel.setColor( new CCColor3B(255,255,255)); 

				if (m_pMusicPlayer != null) {
					m_pMusicPlayer.pause();
				}
            }            
        }
        
        public void  onHelp(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,0));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,255));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
            
            m_bHelpViewFlag = true;
            
        	m_pPauseMenu1.setVisible(false);
        	m_pPauseMenu1.setIsTouchEnabled(false);
            m_pNewGameLavel.setVisible(false);
            m_pResumeLavel.setVisible(false);
            m_pSoundOnLavel.setVisible(false);
            m_pAboutLavel.setVisible(false);            
            
            m_pAboutLavel.setVisible(false);
            m_pHelpLavel.setVisible(false);
            
            m_pHelpSprite.setVisible(true);
        	m_pHelpMenu.setVisible(true);
        	m_pHelpMenu.setIsTouchEnabled(true);

            m_pHelpBreakItem.setVisible(true);            
        }
        
        /**
         * Undoes onHelp: hides the help view and its menu, then restores the pause menu with Help
         * back in yellow.
         */
        public void  onHelpBreak(){
        	if(Global.g_bSoundFlag) playSound(0);
         	
            m_pHelpSprite.setVisible(false);
            m_pHelpBreakItem.setVisible(false);
            m_bHelpViewFlag = false;
            
        	m_pPauseMenu1.setVisible(true);
        	m_pPauseMenu1.setIsTouchEnabled(true);
        	m_pHelpMenu.setVisible(false);
        	m_pHelpMenu.setIsTouchEnabled(false);
            
            m_pResumeLavel.setVisible(true);
            m_pNewGameLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);            
            
            m_pHelpLavel.setVisible(true);
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            
        }
        
        /**
         * This menu has no close item; the next touch in ccTouchesBegan hides the about sprite and
         * restores the pause menu.
         */
        public void  onAbout(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,0));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,255));
            
            m_bAboutViewFlag = true;
            
    	    m_pPauseMenu1.setVisible(false);
    	    m_pPauseMenu1.setIsTouchEnabled(false);
            m_pNewGameLavel.setVisible(false);
            m_pResumeLavel.setVisible(false);
            m_pSoundOnLavel.setVisible(false);
            
            m_pAboutLavel.setVisible(false);
            m_pHelpLavel.setVisible(false);
            
            m_pAboutSprite.setVisible(true);            
        }
        
        public void  startGame(){
            if(Global.g_bSoundFlag) playSound(0);  
            
            m_pStartLavel.setColor( new CCColor3B(255,255,255));
            m_pLevelLavel.setColor( new CCColor3B(255,255,0));
            m_pSexLavel.setColor( new CCColor3B(255,255,0));
            m_pModeLavel.setColor( new CCColor3B(255,255,0));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));

            // Counts every start from the option menu; resumeGame does not add to it.
            Global.g_nGameCount++;

        	m_pPauseMenu2.setVisible(false);
        	m_pPauseMenu2.setIsTouchEnabled(false);
            
            m_pStartLavel.setVisible(false);
            m_pLevelLavel.setVisible(false);
            m_pSexLavel.setVisible(false);
            m_pModeLavel.setVisible(false);
            m_pBackLavel.setVisible(false);

        	m_pMenu.setVisible(true);  //游戏菜单
        	m_pMenu.setIsTouchEnabled(true);   
        	
            // Game parameters are reset before the timer is scheduled, so the first tick sees the
            // new state.
            initGameParam();

            schedule("onGameTimer", Global.TIMER_INTERVAL_1);
        }
        
        /**
         * Returns from the option menu to the pause menu without starting a game.
         */
        public void  onBack(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
            m_pStartLavel.setColor( new CCColor3B(255,255,0));
            m_pLevelLavel.setColor( new CCColor3B(255,255,0));
            m_pSexLavel.setColor( new CCColor3B(255,255,0));
            m_pModeLavel.setColor( new CCColor3B(255,255,0));
            m_pBackLavel.setColor( new CCColor3B(255,255,255));
            

            
        	m_pPauseMenu2.setVisible(false);
        	m_pPauseMenu2.setIsTouchEnabled(false);
            
            m_pStartLavel.setVisible(false);
            m_pLevelLavel.setVisible(false);
            m_pSexLavel.setVisible(false);
            m_pModeLavel.setVisible(false);
            m_pBackLavel.setVisible(false);

        	m_pPauseMenu1.setVisible(true);
        	m_pPauseMenu1.setIsTouchEnabled(true);  
        	
            m_pNewGameLavel.setVisible(true);
            m_pResumeLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);            
            
            m_pHelpLavel.setVisible(true);  
        }
        
        public void  onLevel(){
            if(Global.g_bSoundFlag) playSound(0);
        	
            m_pStartLavel.setColor( new CCColor3B(255,255,0));
            m_pLevelLavel.setColor( new CCColor3B(255,255,255));
            m_pSexLavel.setColor( new CCColor3B(255,255,0));
            m_pModeLavel.setColor( new CCColor3B(255,255,0));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));
            
        	m_nLevelBtnCount++;

        	// Cycles 0 to 1 to 2 to 0 and shows the new level. A value outside 0 to 2 is left as
        	// is, though the counter still increases.
        	if(Global.g_nGameLevel == 2)
        	{
        		m_pLevelLavel.setString("Easy");
        		Global.g_nGameLevel = 0;
        	}
            else if(Global.g_nGameLevel == 0)
            {
            	m_pLevelLavel.setString("Medium");
                Global.g_nGameLevel = 1;
            }
            else if(Global.g_nGameLevel == 1)
            {
            	m_pLevelLavel.setString("Hard");
                Global.g_nGameLevel = 2;
            }            	
        }
        
        public void  onSex(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
            m_pStartLavel.setColor( new CCColor3B(255,255,0));
            m_pLevelLavel.setColor( new CCColor3B(255,255,0));
            m_pSexLavel.setColor( new CCColor3B(255,255,255));
            m_pModeLavel.setColor( new CCColor3B(255,255,0));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));
            
            m_nSexBtnCount++;
            // Toggles between 0 and 1; any other value is left unchanged.
            if(Global.g_nPlayerSex == 1)
            {            	
            	m_pSexLavel.setString("Male");
                Global.g_nPlayerSex = 0;
            }
            else if(Global.g_nPlayerSex == 0) 
            {            	
            	m_pSexLavel.setString("Female");
                Global.g_nPlayerSex = 1;
            }          
        }
        
        public void  onMode(){
        	if(Global.g_bSoundFlag) playSound(0);
        	
            m_pStartLavel.setColor( new CCColor3B(255,255,0));
            m_pLevelLavel.setColor( new CCColor3B(255,255,0));
            m_pSexLavel.setColor( new CCColor3B(255,255,0));
            m_pModeLavel.setColor( new CCColor3B(255,255,255));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));
            
            m_nModeBtnCount++;
            // Cycles 0 to 1 to 2 to 0 (Demo, Touch, Tilt). Any other value is left unchanged.
            if(Global.g_nGameMode == 2)
            {
            	m_pModeLavel.setString("Demo");
                Global.g_nGameMode = 0;
            }
            else if(Global.g_nGameMode == 0) 
            {
            	m_pModeLavel.setString("Touch");
                Global.g_nGameMode = 1;
            }
            else if(Global.g_nGameMode == 1) 
            {
                m_pModeLavel.setString("Tilt");
                Global.g_nGameMode = 2;
            }    
        }
        
        @Override
        public boolean ccTouchesBegan(MotionEvent event){
        	CCPoint point = CCPoint.ccp(event.getX() , event.getY());
        	// Android gives touch Y from the top; convertToGL flips it to cocos2d's bottom-left
        	// origin. Every comparison below uses point1, not point.
        	CCPoint point1 = Director.sharedDirector().convertToGL(point.x, point.y);
        	
        	// These blocks are separate ifs, not else-ifs, so one touch can close the about view
        	// and also steer the player.
        	if(m_bAboutViewFlag)
        	{
        		if(Global.g_bSoundFlag) playSound(0);
        		
        		m_pAboutLavel.setColor(new CCColor3B(255,255,0));
                m_bAboutViewFlag = false;
                
        		m_pPauseMenu1.setVisible(true);
        		m_pPauseMenu1.setIsTouchEnabled(true);
                m_pNewGameLavel.setVisible(true);
                m_pResumeLavel.setVisible(true);
                m_pSoundOnLavel.setVisible(true);
                m_pAboutLavel.setVisible(true);
                m_pHelpLavel.setVisible(true);
                
                m_pAboutSprite.setVisible(false);
        	}
        	
        	if(m_bHelpViewFlag) 
        	{
                // Holds the GL-space touch point only while help is shown; other touches leave it
                // unchanged.
                m_HelpSpritePoint = point1;
            }
        
            // Touch steering applies only in mode 1, the mode onMode labels "Touch".
            if(Global.g_nGameMode == 1) 
            {
                if(m_bWinFlag && m_bServeHitFlag)
                {
                    float rTargetPositionX = 0;                

                    // A tap on the right half aims the serve at the right edge of the arena, any
                    // other tap at the left edge. A tap exactly at the center counts as right
                    // because of >=.
                    if(point1.x >= m_winSize.width / 2)
                    {
                        // The arena half-width is scaled into screen units and offset from the
                        // screen center.
                        rTargetPositionX = m_winSize.width / 2 + Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;
                    }
                    else
                    {
                        rTargetPositionX = m_winSize.width / 2 - Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;
                    }
                    
                    this.m_ballInfo.m_rTargetPositionX = rTargetPositionX;

                    this.m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;

                    // The flight time is the Y distance divided by the fixed easy speed. For
                    // example, a 300 unit distance at speed 5 gives 60 ticks. This time is the
                    // divisor for the X speed below, so the speed must stay nonzero.
                    this.m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y)/ m_ballInfo.m_rBallSpeedY;
                    
                    this.m_ballInfo.m_rBallSpeedX = (rTargetPositionX - this.m_ballInfo.m_rBallPosX) / this.m_ballInfo.m_rBallFlyingTime;
                    // The flight time fixes the horizontal speed, so the ball reaches the target X
                    // exactly when it lands. For example, a 300 unit gap covered in 60 ticks gives
                    // a speed of 5 per tick.
                    m_ballInfo.m_rBallSpeedZ = m_ballInfo.m_rBallFlyingTime*Global.ACCELERATION_COEFF;

                    float h = 1.1f;
                    // Precedence makes this (speedZ / 2) * h, not speedZ / (2 * h). With T = 60
                    // and ACCELERATION_COEFF = 0.5, the result is 30 / 2 * 1.1 = 16.5. T * ACC / 2
                    // alone would bring the ball back to its start height after T; h lifts the arc
                    // 10% above that.
                    m_ballInfo.m_rBallSpeedZ = m_ballInfo.m_rBallSpeedZ / 2 * h;

                    m_myPlayerInfo.m_playerState = 4;
                }
                else
                {
                    m_myPlayerInfo.m_rTargetPositionX = point1.x;
        
                    // A target equal to the player's position counts as a move to the right (+1).
                    if(m_myPlayerInfo.m_rTargetPositionX >= m_myPlayerInfo.m_rPlayerPositionX)
                    {
                        m_myPlayerInfo.m_nMoveDirect = 1;
                    }
                    else
                    {
                        m_myPlayerInfo.m_nMoveDirect = -1;
                    }
                }
            }  
        			
        	// m_bEvalView is set only by evalView, which also creates m_arrEvalLavel, so the list
        	// is non-null whenever this runs. Clearing the flag first means a second touch cannot
        	// reach the null list.
        	if(m_bEvalView)
        	{   
             if(Global.g_bSoundFlag) playSound(0);
     	
            m_bEvalView = false;
        
            m_pEvalView.setVisible(false);
            
            for(int i = 0; i < m_arrEvalLavel.size(); i++)
            {
            	// Removes each label without cleanup (false) before the list itself is dropped.
            	this.removeChild(m_arrEvalLavel.get(i), false);
            }
            m_arrEvalLavel = null;
        
            m_pPauseMenu1.setVisible(true);
            m_pPauseMenu1.setIsTouchEnabled(true);
            m_pNewGameLavel.setVisible(true);
            m_pResumeLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pHelpLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);
            
            // Resume is highlighted because the next resumeGame sees m_bRestartFlag set by
            // evalView and starts a fresh game.
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,255));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
        	}
            
        	return true;
          }
  }
}
