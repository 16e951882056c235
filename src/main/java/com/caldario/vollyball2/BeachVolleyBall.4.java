package com.caldario.vollyball2;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCSize;

public class BeachVolleyBall extends Activity {

	/**
	 * This field is static, so one player is shared by every instance. Each loadMusic call
	 * replaces the reference without stopping the previous player.
	 */
	public static MediaPlayer m_pMusicPlayer = null;  //要播放的内容有多媒体管理器MediaPlayer控制  

	private static CCSize  		m_winSize;
	private static float           scaled_height;
	static class GameScene extends Layer
	{
	    private boolean m_bServeHitFlag;

	    boolean m_bGameIsPlaying = false;
	    boolean m_bRestartFlag = false;
	    
	    int m_nBallFramTime = 0;
	    boolean m_bEvalView = false;
	    
	    boolean m_bWinFlag;

	    /**
	     * This pool is static and shared. loadSound builds a new pool and a new id array on every
	     * call.
	     */
	    public static SoundPool m_Sound;//声明一个SoundPool  

	    private static int[] m_nSoundArray;

	    int m_nFirstBallTimerDelayCount;
	    
	    /*======================for traveling screen====================*/
	    float              m_rMoveCount;
	    Sprite           m_pSkySprite;
		
		Sprite           m_pWaveSprite;
		
		Sprite           m_pBeachSprite;
		
		Sprite           m_pNetSprite;
	    
	    /*=======================Wave Images======================*/
	    ArrayList<Texture2D>            m_arrWaveImg;
	    int                   m_nWaveAnimateIdx;
	    
	    /*=====================Player One Images=====================*/  

	    int                m_nPlayerAnimateIdx;
	    Texture2D         m_pPlayerStandTexture;
	    Texture2D         m_pPlayerWithBallTexture;
	    ArrayList<Texture2D>			m_arrManServeImg;
	    ArrayList<Texture2D>			m_arrManJumpImg;
	    ArrayList<Texture2D>			m_arrManWalkImg;

	    /*================================female=====================*/
	    Texture2D         m_pFemalePlayerStandTexture;
	    Texture2D         m_pFemalePlayerWithBallTexture;
	    ArrayList<Texture2D> 		m_arrFemaleServeImg;
	    ArrayList<Texture2D> 		m_arrFemaleJumpImg;
	    ArrayList<Texture2D> 		m_arrFemaleWalkImg;
	    /*=====================Enemy Images=====================*/
	    int                m_nEnemyAnimateIdx;
	    
	    Texture2D         m_pEnemyStandTexture;
	    Texture2D         m_pEnemyWithBallTexture;
	    ArrayList<Texture2D> 		m_arrEnemyServeImg;
	    ArrayList<Texture2D> 		m_arrEnemyJumpImg;
	    ArrayList<Texture2D> 		m_arrEnemyWalkImg;
	    
	    /*=====================Ball Infomation=====================*/
	    int                m_nBallAnimateIdx;
	    ArrayList<Texture2D>         m_arrBallImg;
	    
	    int                m_nEnemyScore;
	    int                m_nMyScore;
	    
	    /*=====================Player Score=====================*/
	    Label        m_pPlayerScoreLabel;
	    
	    /*=====================Enemy Score=====================*/
	    Label        m_pEnemyScoreLabel;
	    
	    /*=====================Evalution Label=====================*/
	    ArrayList<Label>        m_arrEvalLavel;

	    Global.PlayerInfo m_myPlayerInfo;
	    Global.PlayerInfo m_enemyInfo;
	    
	    Global.BallInfo m_ballInfo;
	    
	    /**
	     * Each tick runs its steps in this fixed order: wave, automatic control, player, ball,
	     * then screen movement.
	     */
	    public void onGameTimer(float dt)
	    {
	        
	        waveAnimate();       //wave animating
	        
	        autoEngine();
	        
	        playerAnimate();     //player animating      
	        
	        ballAnimate();       //ball animating 

	        moveScreen(); 
	       
	    }
	  
	    @Override
	    public void onExit()
	    {
	        super.onExit();
	  
	        //release images
	        if(m_arrWaveImg!=null){
	        	// Passing the list to its own removeAll empties it. This only drops the references
	        	// this layer holds; the textures themselves stay wherever TextureManager keeps
	        	// them.
	        	m_arrWaveImg.removeAll(m_arrWaveImg);
	        }
	        
			//release Player One  relate image
			if(m_arrManServeImg!=null){
				m_arrManServeImg.removeAll(m_arrManServeImg); 
			}
			if(m_arrManJumpImg!=null){
				m_arrManJumpImg.removeAll(m_arrManJumpImg);
			}
			if(m_arrManWalkImg!=null){
				m_arrManWalkImg.removeAll(m_arrManWalkImg);
			}
			if(m_arrFemaleServeImg!=null){
				m_arrFemaleServeImg.removeAll(m_arrFemaleServeImg);
			}
			if(m_arrFemaleJumpImg!=null){
				m_arrFemaleJumpImg.removeAll(m_arrFemaleJumpImg);
			}
			if(m_arrFemaleWalkImg!=null){
				m_arrFemaleWalkImg.removeAll(m_arrFemaleWalkImg);
			}
	        //release Enemy 
			if(m_arrEnemyServeImg!=null){
				m_arrEnemyServeImg.removeAll(m_arrEnemyServeImg);
			}
			if(m_arrEnemyJumpImg!=null){
				m_arrEnemyJumpImg.removeAll(m_arrEnemyJumpImg);
			}
			if(m_arrEnemyWalkImg!=null){
				m_arrEnemyWalkImg.removeAll(m_arrEnemyWalkImg);
			}
	        
	        //release ball
	        if(m_arrBallImg!=null){
	        	m_arrBallImg.removeAll(m_arrBallImg);
	        }

	        //release evaluation
	        if(m_arrEvalLavel!=null){
	        	m_arrEvalLavel.removeAll(m_arrEvalLavel);
	        }
	        
	        // The timer is unscheduled only while a game is flagged as playing. initGameParam sets
	        // that flag, so a layer that never started a game skips this call.
	        if (m_bGameIsPlaying){
	        	unschedule("onGameTimer");
	        }
	        
	    }

	    private void initGameParam()
	    {  
	        m_bGameIsPlaying = true;
	        m_bRestartFlag = false;
	        m_bEvalView = false;
	        
	        m_nEnemyScore = m_nMyScore = 0;
	        m_pPlayerScoreLabel.setString(String.format("%d", m_nMyScore));
	        m_pEnemyScoreLabel.setString(String.format("%d", m_nEnemyScore));

	       
	        m_nWaveAnimateIdx = 0;
	        // This must be set before initPlayerParam and initBallParam run, because both read it.
	        // True means the player holds the ball and the ball starts on the player's side.
	        m_bWinFlag = true;
	        
	        // Both calls reset m_rMoveCount to 0, so their order does not change it.
	        initPlayerParam();
	        initBallParam();
	    }


	    private void initPlayerParam()
	    {
	        
	        m_pSkySprite.setPosition(m_winSize.width/2, m_winSize.height/2);
	        // The wave is centred half its height above the top of the beach, in scaled units.
	        // Example: beach 100, wave 40, scale 1.5 gives (100 + 20) * 1.5 = 180.
	        m_pWaveSprite.setPosition(m_winSize.width/2, (m_pBeachSprite.getHeight()+m_pWaveSprite.getHeight()/2)*scaled_height);
	        // The net sits a quarter of the wave's height above the beach, so it overlaps the
	        // lower half of the wave band.
	        m_pNetSprite.setPosition(m_winSize.width/2, (m_pBeachSprite.getHeight()+m_pWaveSprite.getHeight()/4)*scaled_height);
	        // Centring the beach at half its scaled height puts its bottom edge at y = 0.
	        m_pBeachSprite.setPosition(m_winSize.width/2, m_pBeachSprite.getHeight()*scaled_height/2);

	        m_rMoveCount = 0;
	        /*=======================Player One Infomation===========================*/       
	        m_nPlayerAnimateIdx = 0;
	        m_myPlayerInfo.m_playerState = 0;
	        
	        m_myPlayerInfo.m_rPlayerPositionX = (float)m_winSize.width/2;
	        m_myPlayerInfo.m_rTargetPositionX = (float)m_winSize.width/2;
			// The player stands at 1/6 of the screen height. On a 480-high screen that is 80.
			m_myPlayerInfo.m_rPlayerPositionY =  (float)m_winSize.height*1/6;

	        m_myPlayerInfo.m_nMoveDirect = 1;  
	        
	        // Outside demo mode, a level other than 0, 1 or 2 matches no branch and leaves the
	        // previous walk speed in place.
	        if(Global.g_nGameMode==0)//demo
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_DEMO; 
	        else if(Global.g_nGameLevel==0)//easy
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_EASY; 
	        else if(Global.g_nGameLevel==1)//medium
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_MEDIUM; 
	        else if(Global.g_nGameLevel==2)//hard
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_HARD; 

	        m_myPlayerInfo.m_rPlayerSpeedY = Global.PLAYER_JUMP_SPEED;        


	        if(Global.g_nGameMode==0){//demo: the player is controlled automatically
	        	m_myPlayerInfo.m_bControlAuto = true;
	        }else{
	        	m_myPlayerInfo.m_bControlAuto = false;
	        }
	        // Exactly one side starts holding the ball. The enemy's flag below is always the
	        // opposite of this one.
	        if (m_bWinFlag)
	            m_myPlayerInfo.m_bAchiveBallFlag = true;
	        else
	        	m_myPlayerInfo.m_bAchiveBallFlag = false;
	            
	        /*=======================Enemy Infomation===========================*/ 
	        
	        m_nEnemyAnimateIdx = 0;  
	        m_enemyInfo.m_playerState = 0;
	        
	        m_enemyInfo.m_rTargetPositionX  = (float)m_winSize.width/2;
	        m_enemyInfo.m_rPlayerPositionX = (float)m_winSize.width/2;
	        // The enemy stands at 1.03/3 of the height, further up the screen. On a 480-high
	        // screen that is 164.8.
	        m_enemyInfo.m_rPlayerPositionY =  (float)m_winSize.height*(1.03f)/3;

	        m_enemyInfo.m_nMoveDirect = 1;
	        
	        // Enemy speed is always the demo walk speed scaled by SCALING_COEFF. Levels 0, 1 and 2
	        // raise it by 1.2, 1.4 and 1.5. As with the player, any other level keeps the old
	        // value.
	        if(Global.g_nGameMode==0)//demo
	        	m_enemyInfo.m_rPlayerSpeedX =  Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF;
	        else {
				if(Global.g_nGameLevel==0)//easy
					m_enemyInfo.m_rPlayerSpeedX =  Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF*1.2f;
				 else if(Global.g_nGameLevel==1)//medium
					m_enemyInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF*1.4f;
				 else if(Global.g_nGameLevel==2)//hard
					m_enemyInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF*1.5f;
			}          

	        m_enemyInfo.m_rPlayerSpeedY = Global.PLAYER_JUMP_SPEED*Global.SCALING_COEFF;

	        m_enemyInfo.m_bControlAuto = true;//default control is auto

	        if (m_bWinFlag)
	            m_enemyInfo.m_bAchiveBallFlag = false;
	        else
	            m_enemyInfo.m_bAchiveBallFlag = true;
	        
	    }
	    
	    private void initBallParam()
	    {
	        
	        m_nBallFramTime = 0; 
	        m_rMoveCount = 0;
	        m_nFirstBallTimerDelayCount = 0;
	        m_ballInfo.m_rFlyingTimerCount=0;
	        m_ballInfo.m_rBallFlyingTime = 0;
	       
	        m_ballInfo.m_rTargetPositionX = 0;
	        
	        m_bServeHitFlag = true;
	       
	        m_nBallAnimateIdx = 0;
	                

	        m_ballInfo.m_bIsMoving = false;     
	        m_ballInfo.m_nBallFallNum = 0;
	        
	        m_ballInfo.m_rBallSpeedX = 0;
	        m_ballInfo.m_rBallSpeedY = 0;
	        m_ballInfo.m_rBallSpeedZ = 0;

	        
	        if (m_bWinFlag){
	            // The ball starts 5% right of centre when the player serves and 5% left of centre
	            // otherwise. On an 800-wide screen that is 420 or 380.
	            m_ballInfo.m_rBallPosX = (float)m_winSize.width*1.05f/2;
	            m_ballInfo.m_rBallSizeRate = 1.0f;
	            m_ballInfo.m_rBallPosY = Global.INIT_BALL_POS_Y;
	            m_ballInfo.m_rBallPosZ = Global.INIT_BALL_POS_Z;
	        }else{
	            m_ballInfo.m_rBallPosX = (float)m_winSize.width*0.95f/2;
	            // On the enemy's serve, the ball is drawn at SCALING_COEFF size, the same factor
	            // applied to the enemy's speeds.
	            m_ballInfo.m_rBallSizeRate = Global.SCALING_COEFF;
	            m_ballInfo.m_rBallPosY = Global.FINAL_BALL_POS_Y;
	            m_ballInfo.m_rBallPosZ = Global.INIT_BALL_POS_Z;
	        }
	        

	    }

	    private  void loadMusic() {
		    // MediaPlayer.create returns null if the resource cannot be prepared, hence the null
		    // check below. The music starts only if sound was on at load time.
		    m_pMusicPlayer = MediaPlayer.create(Director.sharedDirector().getActivity(), R.raw.waves);  
		    if (Global.g_bSoundFlag && m_pMusicPlayer != null) {  
		        // play the background music in a loop when sound is enabled
		    	m_pMusicPlayer.start();  
		    	m_pMusicPlayer.setLooping(true);  
		    }  
		}	    
	    
	    private void  loadSound() {
	        //初始化声音  
	         m_Sound = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
	         // The indices used by playSound are 0 miss, 1 whistle, 2 hit, 3 score, 4 female
	         // grunt, 5 male grunt, 6 music14. Any other index throws
	         // ArrayIndexOutOfBoundsException.
	         m_nSoundArray= new int[7];
	         m_nSoundArray[0]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.miss, 1);
	         m_nSoundArray[1]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.whistle, 1);
	         m_nSoundArray[2]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.hit, 1);
	         m_nSoundArray[3]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.score, 1); 
	         m_nSoundArray[4]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.grunt_female, 1);
	         m_nSoundArray[5]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.grunt_male, 1);
	         m_nSoundArray[6]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.music14, 1);
	      
	    }
	    
	    private void playSound(int nSound) {  
	        // play sound  

	        if(!Global.g_bSoundFlag)  
	            return;  

	        // The arguments are full left and right volume, priority 0, no repeat and normal rate.
	        // SoundPool.load works asynchronously, so a sound played right after loadSound may not
	        // be ready yet.
	        m_Sound.play (m_nSoundArray[nSound], 1, 1, 0, 0, 1); 
	    }    
	    
	    private void loadTextures()
	    {
	       
	        
	        /*===============load image===========*/

	        m_arrWaveImg = new ArrayList<Texture2D>();

	        // Frame files are numbered from 1, so loop index i loads file i+1. Each animation
	        // index must stay below its list's size.
	        for ( int i = 0; i < 4; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/wave_%d.png", i+1));
	            m_arrWaveImg.add(pTexture2);
	        }

	        
	        m_pPlayerStandTexture = TextureManager.sharedTextureManager().addImage("gfx/man_stand.png");
	        // The with-ball texture is the first serve frame.
	        m_pPlayerWithBallTexture =  TextureManager.sharedTextureManager().addImage("gfx/man_serve_1.png");
	        
	        m_arrManServeImg = new ArrayList<Texture2D>();
	        
	        for (int i = 0; i < 4; i++)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/man_serve_%d.png", i+1));
	            m_arrManServeImg.add(pTexture2);
	        }
	        
	        m_arrManJumpImg = new ArrayList<Texture2D>();
	        
	        for ( int i = 0; i < 8; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/man_jump_%d.png", i+1));
	            m_arrManJumpImg.add(pTexture2);
	        }

	        m_arrManWalkImg = new ArrayList<Texture2D>();
	        
	        for (int i = 0; i < 10; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/man_walk_%d.png", i+1));
	            m_arrManWalkImg.add(pTexture2);
	        }
	        
	        /*==============female player ==================*/
	        m_pFemalePlayerStandTexture = TextureManager.sharedTextureManager().addImage("gfx/woman_stand.png");
	        m_pFemalePlayerWithBallTexture = TextureManager.sharedTextureManager().addImage("gfx/woman_serve_1.png");
	        
	        m_arrFemaleServeImg = new ArrayList<Texture2D>();
	        
	        for (int i = 0; i < 4; i++)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/woman_serve_%d.png", i+1));
	            m_arrFemaleServeImg.add(pTexture2);
	        }
	        
	        m_arrFemaleJumpImg = new ArrayList<Texture2D>();
	        
	        for ( int i = 0; i < 8; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/woman_jump_%d.png", i+1));
	            m_arrFemaleJumpImg.add(pTexture2);
	        }

	        m_arrFemaleWalkImg = new ArrayList<Texture2D>();
	        
	        for (int i = 0; i < 10; ++i)
	        {
	        	Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/woman_walk_%d.png", i+1));
	            m_arrFemaleWalkImg.add(pTexture2);
	        }
	   
	        
	        m_pEnemyStandTexture = TextureManager.sharedTextureManager().addImage("gfx/enemy_stand.png");
	        m_pEnemyWithBallTexture = TextureManager.sharedTextureManager().addImage("gfx/enemy_serve_1.png");

	        m_arrEnemyServeImg = new ArrayList<Texture2D>();
	        
	        for (int i = 0; i < 4; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/enemy_serve_%d.png", i+1));
	            m_arrEnemyServeImg.add(pTexture2);
	            
	        }
	        
	        m_arrEnemyJumpImg = new ArrayList<Texture2D>();
	      
	        // Enemy jump has 10 frames and walk has 8, the reverse of the player and female sets.
	        // An index bound taken from one set does not fit the other.
	        for (int i = 0; i < 10; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/enemy_jump_%d.png", i+1));
	            m_arrEnemyJumpImg.add( pTexture2);
	            
	        }
	    
	        m_arrEnemyWalkImg = new ArrayList<Texture2D>();
	        for (int i = 0; i < 8; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage( String.format("gfx/enemy_walk_%d.png", i+1));
	            m_arrEnemyWalkImg.add( pTexture2);
	            
	        }
	        
	        m_arrBallImg = new ArrayList<Texture2D>();
	        
	        for (int i = 0; i < 4; i++)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/ball_%d.png", i+1));
	            m_arrBallImg.add( pTexture2);
	        }

	    }
	}
}
