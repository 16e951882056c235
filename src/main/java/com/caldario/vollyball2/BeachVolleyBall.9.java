package com.caldario.vollyball2;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCSize;

public class BeachVolleyBall extends Activity {
	private static CCSize m_winSize;
	private static float scaled_width;
	private static float scaled_height;
	public static InterstitialAd mInterstitial;

	static class GameScene extends Layer {
		Sprite		m_pHelpSprite;
		CCPoint		m_HelpSpritePoint;
		boolean 	m_bWinFlag;

		private boolean		m_bServeHitFlag;
		boolean		m_bHelpViewFlag;
		Global.PlayerInfo	m_myPlayerInfo;
		Global.BallInfo		m_ballInfo;;
		float		m_rMoveCount;

		@Override
		public boolean ccTouchesMoved(MotionEvent event){
		    CCPoint location = CCPoint.ccp(event.getX(), event.getY());
		    location = Director.sharedDirector().convertToGL(location.x, location.y);

		    if(m_bHelpViewFlag == true)
		    {
		    	// Moves the help sprite vertically by how far the finger moved since the last
		    	// event, leaving X alone. Example: last touch y=200, this touch y=230 gives new y
		    	// = old y - (200 - 230) = old y + 30.
		    	m_pHelpSprite.setPosition(   CCPoint.ccpSub(CCPoint.ccp(m_pHelpSprite.getPositionX(), m_pHelpSprite.getPositionY()),
		    			CCPoint.ccp(0, (m_HelpSpritePoint.y - location.y))).x,
		    			CCPoint.ccpSub(CCPoint.ccp(m_pHelpSprite.getPositionX(), m_pHelpSprite.getPositionY()),
		    			CCPoint.ccp(0, (m_HelpSpritePoint.y - location.y))).y);

		        // Both branches pin the sprite to the horizontal centre and to a Y bound based on
		        // half its scaled height.
		        if(m_pHelpSprite.getPositionY() < (m_winSize.height - m_pHelpSprite.getHeight()*scaled_height/2.0f))
		        	m_pHelpSprite.setPosition(m_winSize.width / 2.0f, m_winSize.height - m_pHelpSprite.getHeight()*scaled_height/2.0f);
		        else if(m_pHelpSprite.getPositionY() > (m_pHelpSprite.getHeight()*scaled_height/2.0f))
		        	m_pHelpSprite.setPosition(m_winSize.width / 2.0f, m_pHelpSprite.getHeight()*scaled_height/2.0f);

		        // Saved after the move so the next event measures its delta from this touch, not
		        // from the first one.
		        m_HelpSpritePoint = CCPoint.ccp(location.x, location.y);

		        // touch mode: follow the finger unless a serve is pending after a won point
		        if(Global. g_nGameMode == 1 
		        		&& !(m_bWinFlag == true && m_bServeHitFlag == true))
		        {
				    // A target exactly at the player's position counts as rightward (+1).
				    m_myPlayerInfo.m_rTargetPositionX = location.x;

				    if(m_myPlayerInfo.m_rTargetPositionX >= m_myPlayerInfo.m_rPlayerPositionX)
				    	m_myPlayerInfo.m_nMoveDirect = 1;
				    else
				    	m_myPlayerInfo.m_nMoveDirect = -1;
		        }
		    }

			// Every move event is reported as handled, even when the help view is hidden.
			return true;
		}

		@Override
		public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
			super.ccAccelerometerChanged(accelX, accelY, accelZ);

			// tilt mode
			if(Global.g_nGameMode == 2) 
			{
				float	moveXPos = 0;

				// Tilt offset is the negated X acceleration times 10, times the width scale.
				// Example: accelX = -0.5 with scaled_width = 1.5 gives 7.5.
				moveXPos = -1 * accelX * 10 * scaled_width;

				// While a serve is pending after a won point, tilt aims the serve instead of
				// moving the player.
				if(m_bWinFlag == true && m_bServeHitFlag == true)
				{
					float moveCount = m_rMoveCount;
					float rTargetX = 0;

					// The side is picked by comparing the tilt offset with half the screen width.
					// The target is the screen centre plus or minus half the scaled arena width,
					// then shifted by m_rMoveCount.
					if(moveXPos >= m_winSize.width / 2)
						rTargetX = m_winSize.width/2 + Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;
					else
						rTargetX = m_winSize.width/2 - Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;

					rTargetX += moveCount;
					m_ballInfo.m_rTargetPositionX = rTargetX;
					m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
					// Flight time is the Y distance divided by the Y speed. The X speed then
					// covers the gap to rTargetX in exactly that time, so the ball lands on the
					// target.
					m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;
					m_ballInfo.m_rBallSpeedX = (rTargetX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
					// t*a/2 is the vertical speed that brings a ball under constant acceleration
					// back to its start height after time t. The 1.1 factor lifts the arc slightly
					// above that.
					m_ballInfo.m_rBallSpeedZ = m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF / 2.0f * 1.1f;
					m_myPlayerInfo.m_playerState  = 4;
				}
				else if(Math.abs(moveXPos) > 3)
				{
					m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rPlayerPositionX + moveXPos;

					// The clamp tests the unclamped sum and limits the target to between 10 and
					// 300 times scaled_width.
					if(m_myPlayerInfo.m_rPlayerPositionX + moveXPos > 300 * scaled_width)
						m_myPlayerInfo.m_rTargetPositionX = 300 * scaled_width;
					else if(m_myPlayerInfo.m_rPlayerPositionX + moveXPos < 10 * scaled_width)
						m_myPlayerInfo.m_rTargetPositionX = 10 * scaled_width;

					if(m_myPlayerInfo.m_rTargetPositionX >= m_myPlayerInfo.m_rPlayerPositionX)
						m_myPlayerInfo.m_nMoveDirect = 1;
					else
						m_myPlayerInfo.m_nMoveDirect = -1;
				}
			}
		}
	}

	static class SettingScene extends Layer {
		Label		m_pStartLavel;
		Label		m_pLevelLavel;
		Label		m_pSexLavel;
		Label		m_pModeLavel;
		Label		m_pBackLavel;
		int			m_nStartBtnCount;
		int			m_nLevelBtnCount;
		int			m_nSexBtnCount;
		int			m_nModeBtnCount;
		public static SoundPool		m_Sound;
		private static int[]		m_nSoundArray;

		/**
		 * Buttons sit in a menu at z 1. Their text labels are separate nodes at z 2, placed at the
		 * same points.
		 */
		public SettingScene() {
			Global.g_Activity.showBanner();

			Sprite background = Sprite.sprite("gfx/defaultBackground.png");
			background.setScaleX(scaled_width);
			background.setScaleY(scaled_height);
			background.setPosition(m_winSize.width / 2, m_winSize.height / 2);
			addChild(background, 0);

			MenuItemImage pStartItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "startGame");
			pStartItem.setScaleX(scaled_width);
			pStartItem.setScaleY(scaled_height);
			pStartItem.setPosition(m_winSize.width / 2, m_winSize.height * 2 / 3);

			m_pStartLavel = Label.label("Start", "American Typewriter", 20*scaled_height);
			m_pStartLavel.setPosition(m_winSize.width / 2, m_winSize.height * 2 / 3);
			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pStartLavel, 2);

			MenuItemImage pLevelItem = MenuItemImage.item( "gfx/button.png", "gfx/button.png", this, "onLevel");
			pLevelItem.setScaleX(scaled_width);
			pLevelItem.setScaleY(scaled_height);
			pLevelItem.setPosition(m_winSize.width / 2, m_winSize.height * 3.2f / 6);

			if(Global.g_nGameLevel == 0)
			 	m_pLevelLavel = Label.label("Easy", "American Typewriter", 20 * scaled_height);
			else if(Global.g_nGameLevel == 1)
			 	m_pLevelLavel = Label.label("Medium", "American Typewriter", 20 * scaled_height);
			else if(Global.g_nGameLevel == 2)
			 	m_pLevelLavel = Label.label("Hard", "American Typewriter", 20 * scaled_height);

			m_pLevelLavel.setPosition(m_winSize.width / 2, m_winSize.height * 3.2f / 6);
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pLevelLavel, 2);

			MenuItemImage pSexItem = MenuItemImage.item( "gfx/button.png", "gfx/button.png", this, "onSex");
			pSexItem.setScaleX(scaled_width);
			pSexItem.setScaleY(scaled_height);
			pSexItem.setPosition(m_winSize.width / 2, m_winSize.height * 2.4f / 6);

			if(Global.g_nPlayerSex == 0)
			 	m_pSexLavel = Label.label("Male", "American Typewriter", 20 * scaled_height);
			else if(Global.g_nPlayerSex == 1)
			 	m_pSexLavel = Label.label("Female", "American Typewriter", 20 * scaled_height);

			m_pSexLavel.setPosition(m_winSize.width / 2, m_winSize.height * 2.4f / 6);
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pSexLavel, 2);

			MenuItemImage pModeItem = MenuItemImage.item( "gfx/button.png", "gfx/button.png", this, "onMode");
			pModeItem.setScaleX(scaled_width);
			pModeItem.setScaleY(scaled_height);
			pModeItem.setPosition(m_winSize.width / 2, m_winSize.height * 1.6f / 6);

			if(Global.g_nGameMode == 0)
			 	m_pModeLavel = Label.label("Demo", "American Typewriter", 20*scaled_height);
			else if(Global.g_nGameMode == 1)
			 	m_pModeLavel = Label.label("Touch", "American Typewriter", 20*scaled_height);
			else if(Global.g_nGameMode == 2)
			 	m_pModeLavel = Label.label("Tilt", "American Typewriter", 20*scaled_height);

			m_pModeLavel.setPosition(m_winSize.width / 2,m_winSize.height * 1.6f / 6);
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pModeLavel, 2);

			MenuItemImage pBackItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onBack");
			// setScale sets both axes; the next line then overrides Y, so this button ends up
			// scaled like the others.
			pBackItem.setScale(scaled_width);
			pBackItem.setScaleY(scaled_height);
			pBackItem.setPosition(m_winSize.width / 2, m_winSize.height * 0.8f / 6);

			m_pBackLavel = Label.label("Back", "American Typewriter", 20 * scaled_height);
			m_pBackLavel.setPosition(m_winSize.width / 2, m_winSize.height * 0.8f / 6);
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pBackLavel, 2);

			m_nStartBtnCount = 0;
			m_nLevelBtnCount = 0;
			m_nSexBtnCount = 0;
			m_nModeBtnCount = 0;

			// Create a menu and add the menu items to it
			Menu pMenu = Menu.menu(pStartItem, pLevelItem, pSexItem, pModeItem, pBackItem);
			// A menu at (0,0) makes the item positions act as screen coordinates.
			pMenu.setPosition(0, 0);
			addChild(pMenu, 1);
	        loadSound();
		}

		private void loadSound()
		{
	        // With only one stream allowed, a new click sound may cut off one still playing. The
	        // static pool is replaced each time a settings scene is built.
	        m_Sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	        m_nSoundArray = new int[1];
	        m_nSoundArray[0] = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.miss, 1);	        
		}

		private void playSound()
		{
			float streamVolume = 1;
			// Full volume on both channels, priority 0, no loop, normal rate.
			m_Sound.play(m_nSoundArray[0], streamVolume, streamVolume, 0, 0, 1.0f);
		}

		public void startGame() {
			if(Global.g_bSoundFlag)
				playSound();

			// The pressed item's label turns white and all the others go back to yellow.
			m_pStartLavel.setColor(new CCColor3B(255, 255, 255));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			// The counter is increased before the scene change and the ad.
			Global.g_nGameCount++;
			// to game layer
			Scene scene = Scene.node();
			scene.addChild(new GameScene(), -1);

			Director.sharedDirector().replaceScene(newScene(0.5f, scene));
			// The flag is reset first and set again only when an interstitial exists to show.
			MainScene.isAdShown = false;
			if (BeachVolleyBall.mInterstitial != null) {
				BeachVolleyBall.mInterstitial.show(Global.g_Activity);
				MainScene.isAdShown = true;
			}
		}

		public void onBack() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 255));

			Scene scene = Scene.node();
			scene.addChild(new MainScene(), -1);
			Director.sharedDirector().replaceScene(newScene(0.5f, scene));
		}

		public void onLevel() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 255));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			// The level cycles Easy(0), Medium(1), Hard(2), then back to Easy. Each branch updates
			// the label and the global together so they stay in step.
			m_nLevelBtnCount ++;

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

		public void onSex() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 255));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			m_nSexBtnCount ++;

			// The player setting toggles between 0 (Male) and 1 (Female).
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

		public void onMode() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 255));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			m_nModeBtnCount ++;

			// The mode cycles Demo(0), Touch(1), Tilt(2), then back to Demo.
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
	}
}
