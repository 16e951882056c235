package com.caldario.vollyball2;

import android.app.Activity;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCSize;

public class BeachVolleyBall extends Activity {
    /**
     * Shared by every GameScene and read throughout its constructor, so it and both scale factors
     * must be set before a GameScene is built, or the positions come out as zero or throw.
     */
    private static CCSize m_winSize;
    private static float scaled_height;
    private static float scaled_width;

	// Game 화면 레이어
	static class GameScene extends Layer {
		Sprite			m_pNetSprite;		// 네트
		Sprite			m_pWaveSprite;		// 파도
		Sprite			m_pSkySprite;		// 하늘
		Sprite			m_pBeachSprite;		// 해변
		Sprite			m_pBallSprite;		// 공
		Sprite			m_pPlayerSprite;	// 유저캐릭
		Sprite			m_pEnemySprite;		// 컴퓨터캐릭
		Label			m_pSoundOnLavel;			// 효과음 설정 버튼 라벨...
		Label			m_pSexLavel;				// 성별 설정 버튼 라벨...

		Menu			m_pMenu;
		MenuItemImage	m_pPauseButton;

		Menu			m_pPauseMenu2;

		Sprite			m_pEvalView;

		int				m_nStartBtnCount;
		int				m_nLevelBtnCount;
		int				m_nSexBtnCount;
		int				m_nModeBtnCount;

		Label			m_pBackLavel;
		MenuItemImage	m_pBackItem;

		Label			m_pModeLavel;
		MenuItemImage	m_pModeItem;

		MenuItemImage	m_pSexItem;

		Label			m_pLevelLavel;
		MenuItemImage	m_pLevelItem;

		Label			m_pStartLavel;
		MenuItemImage	m_pStartItem;

		Menu			m_pHelpMenu;
		MenuItemImage	m_pHelpBreakItem;

		Sprite			m_pHelpSprite;
		boolean			m_bHelpViewFlag;

		Sprite			m_pAboutSprite;
		boolean			m_bAboutViewFlag;

		Menu			m_pPauseMenu1;

		Label			m_pNewGameLavel;
		Label			m_pResumeLavel;
		Label			m_pHelpLavel;
		Label			m_pAboutLavel;

		MenuItemImage	m_pNewGameItem;
		MenuItemImage	m_pResumeItem;
		MenuItemImage	m_pSoundItem;
		MenuItemImage	m_pHelpItem;
		MenuItemImage	m_pAboutItem;

		Label					m_pPlayerScoreLabel;
		Label					m_pEnemyScoreLabel;

		Global.BallInfo			m_ballInfo;					// 공 Data 구조체
		Global.PlayerInfo		m_myPlayerInfo;
		Global.PlayerInfo		m_enemyInfo;

		int						m_nBallFramTime;
		int						m_nMyScore;
		int						m_nEnemyScore;

		// Constructor
		public GameScene() {
			// Builds every overlay hidden and then the court, so only the court, scores and pause
			// button show at first. Each button callback and the timer are named by string and
			// looked up by reflection, so renaming a method breaks only when it is called.
			Global.g_Activity.hideBanner();		// 광고를 숨긴다

			loadMusic();					// 음악을 Load 한다
			loadSound();					// 효과음을 Load 한다

			m_nBallFramTime = 0;

			m_ballInfo = new Global.BallInfo();
			m_myPlayerInfo = new Global.PlayerInfo();
			m_enemyInfo = new Global.PlayerInfo();

			// New Game Button
			m_pNewGameItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onNewGame");
			m_pNewGameItem.setScaleX(scaled_width);
			m_pNewGameItem.setScaleY(scaled_height);
			// The five pause buttons are spaced at height/6. At a height of 480 they sit at 400,
			// 320, 240, 160 and 80.
			m_pNewGameItem.setPosition(m_winSize.width/2, m_winSize.height * 5 / 6);

			m_pNewGameLavel = Label.label("New Game", "American Typewriter", 20.0f * scaled_height);
			m_pNewGameLavel.setPosition(m_winSize.width/2, m_winSize.height * 5 / 6);
			m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
			m_pNewGameLavel.setVisible(false);
			// Labels use z 6 so the text draws above the button images in the z 5 menus.
			addChild(m_pNewGameLavel, 6);

			// Resume Button
			m_pResumeItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"resumeGame");
			m_pResumeItem.setScaleX(scaled_width);
			m_pResumeItem.setScaleY(scaled_height);
			m_pResumeItem.setPosition(m_winSize.width/2, m_winSize.height * 2 / 3);

			m_pResumeLavel = Label.label("Resume", "American Typewriter", 20.0f * scaled_height);
			m_pResumeLavel.setPosition(m_winSize.width / 2, m_winSize.height * 2 / 3);
			m_pResumeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pResumeLavel.setVisible(false);
			addChild(m_pResumeLavel, 6);

			// Sound Button
			m_pSoundItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onSound");
			m_pSoundItem.setScaleX(scaled_width);
			m_pSoundItem.setScaleY(scaled_height);
			m_pSoundItem.setPosition(m_winSize.width/2, m_winSize.height / 2);

			// The label colour follows the flag: yellow for on, white for off.
			if(Global.g_bSoundFlag) {
				m_pSoundOnLavel = Label.label("Sound On", "American Typewriter", 20.0f * scaled_height);
				m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 0));
			} else {
				m_pSoundOnLavel = Label.label("Sound Off", "American Typewriter", 20.0f * scaled_height);
				m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 255));
			}
			m_pSoundOnLavel.setPosition(m_winSize.width / 2, m_winSize.height / 2);
			m_pSoundOnLavel.setVisible(false);
			addChild(m_pSoundOnLavel, 6);

			// Help Button
			m_pHelpItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onHelp");
			m_pHelpItem.setScaleX(scaled_width);
			m_pHelpItem.setScaleY(scaled_height);
			m_pHelpItem.setPosition(m_winSize.width/2, m_winSize.height / 3);

			m_pHelpLavel = Label.label("Help", "American Typewriter", 20.0f * scaled_height);
			m_pHelpLavel.setPosition(m_winSize.width / 2, m_winSize.height / 3);
			m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
			m_pHelpLavel.setVisible(false);
			addChild(m_pHelpLavel, 6);

			// About Button
			m_pAboutItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onAbout");
			m_pAboutItem.setScaleX(scaled_width);
			m_pAboutItem.setScaleY(scaled_height);
			m_pAboutItem.setPosition(m_winSize.width/2, m_winSize.height / 6);

			m_pAboutLavel = Label.label("About", "American Typewriter", 20.0f * scaled_height);
			m_pAboutLavel.setPosition(m_winSize.width / 2, m_winSize.height / 6);
			m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));
			m_pAboutLavel.setVisible(false);
			addChild(m_pAboutLavel, 6);

			// 메뉴에 버튼을 넣고 위치시킨다
			m_pPauseMenu1 = Menu.menu(m_pNewGameItem, m_pResumeItem, m_pSoundItem, m_pHelpItem, m_pAboutItem);
			// Each menu sits at the origin, so its item positions are window coordinates and match
			// the labels drawn over them.
			m_pPauseMenu1.setPosition(0.0f, 0.0f);
			addChild(m_pPauseMenu1, 5);
			// Hiding the menu is not enough, because a hidden menu could still take taps. Touch is
			// also turned off until the menu is shown.
			m_pPauseMenu1.setVisible(false);
			m_pPauseMenu1.setIsTouchEnabled(false);

			// 도움말창에서의 뒤돌기 단추
			m_pHelpBreakItem = MenuItemImage.item("gfx/help_break.png",
					"gfx/help_break.png",
					this,
					"onHelpBreak");
            m_pHelpBreakItem.setScaleX(scaled_width * 0.5f);
            m_pHelpBreakItem.setScaleY(scaled_height * 0.5f);
			// Placed 140 scaled units right of centre, at 95% of the height.
			m_pHelpBreakItem.setPosition((m_winSize.width/2 + scaled_width * 140.0f), (m_winSize.height * 9.5f / 10.0f));

			m_pHelpMenu = Menu.menu(m_pHelpBreakItem);
			m_pHelpMenu.setPosition(0.0f, 0.0f);
			addChild(m_pHelpMenu, 5);
			m_pHelpMenu.setVisible(false);
			m_pHelpMenu.setIsTouchEnabled(false);

			// About Sprite
			m_pAboutSprite = Sprite.sprite("gfx/about.png");
			m_pAboutSprite.setScaleX(scaled_width);
			m_pAboutSprite.setScaleY(scaled_height);
			m_pAboutSprite.setPosition(m_winSize.width/2, m_winSize.height/2);
			m_pAboutSprite.setVisible(false);
			addChild(m_pAboutSprite, 5);
			m_bAboutViewFlag = false;

			// Help Sprite
			m_pHelpSprite = Sprite.sprite("gfx/help.png");
			m_pHelpSprite.setScaleX(scaled_width);
			m_pHelpSprite.setScaleY(scaled_height);
			m_pHelpSprite.setPosition(m_winSize.width/2, m_winSize.height/2);
			m_pHelpSprite.setVisible(false);
			addChild(m_pHelpSprite, 5);
			m_bHelpViewFlag = false;

			// Start Button
			m_pStartItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"startGame");
			m_pStartItem.setScaleX(scaled_width);
			m_pStartItem.setScaleY(scaled_height);
			// The second menu is spaced by 0.8/6 of the height. At 480 its buttons sit at 320,
			// 256, 192, 128 and 64, so Start shares Resume's spot.
			m_pStartItem.setPosition(m_winSize.width/2, m_winSize.height * 2 / 3);

			m_pStartLavel = Label.label("Start", "American Typewriter", 20.0f * scaled_height);
			m_pStartLavel.setPosition(m_winSize.width / 2, m_winSize.height * 2 / 3);
			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pStartLavel.setVisible(false);
			addChild(m_pStartLavel, 6);

			// Level Button
			m_pLevelItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onLevel");
			m_pLevelItem.setScaleX(scaled_width);
			m_pLevelItem.setScaleY(scaled_height);
			m_pLevelItem.setPosition(m_winSize.width/2, m_winSize.height * 3.2f / 6);

			// g_nGameLevel must be 0, 1 or 2. Any other value leaves the label null, and the
			// setPosition below throws.
			if(Global.g_nGameLevel == 0) {
				m_pLevelLavel = Label.label("Easy", "American Typewriter", 20.0f * scaled_height);
			} else if(Global.g_nGameLevel == 1) {
				m_pLevelLavel = Label.label("Medium", "American Typewriter", 20.0f * scaled_height);
			}  else if(Global.g_nGameLevel == 2) {
				m_pLevelLavel = Label.label("Hard", "American Typewriter", 20.0f * scaled_height);
			}
			m_pLevelLavel.setPosition(m_winSize.width / 2, m_winSize.height * 3.2f / 6);
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setVisible(false);
			addChild(m_pLevelLavel, 6);

			// Sex Button
			m_pSexItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onSex");
			m_pSexItem.setScaleX(scaled_width);
			m_pSexItem.setScaleY(scaled_height);
			m_pSexItem.setPosition(m_winSize.width/2, m_winSize.height * 2.4f / 6);

			// g_nPlayerSex must be 0 or 1, for the same reason.
			if(Global.g_nPlayerSex == 0) {
				m_pSexLavel = Label.label("Male", "American Typewriter", 20.0f * scaled_width);
			} else if(Global.g_nPlayerSex == 1) {
				m_pSexLavel = Label.label("Female", "American Typewriter", 20.0f * scaled_width);
			}
			m_pSexLavel.setPosition(m_winSize.width / 2, m_winSize.height * 2.4f / 6);
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setVisible(false);
			addChild(m_pSexLavel, 6);

			// Mode Button
			m_pModeItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onMode");
			m_pModeItem.setScaleX(scaled_width);
			m_pModeItem.setScaleY(scaled_height);
			m_pModeItem.setPosition(m_winSize.width/2, m_winSize.height * 1.6f / 6);

			// g_nGameMode must be 0, 1 or 2, for the same reason.
			if(Global.g_nGameMode == 0) {
				m_pModeLavel = Label.label("Demo", "American Typewriter", 20.0f * scaled_height);
			} else if(Global.g_nGameMode == 1) {
				m_pModeLavel = Label.label("Touch", "American Typewriter", 20.0f * scaled_height);
			} else if(Global.g_nGameMode == 2) {
				m_pModeLavel = Label.label("Tilt", "American Typewriter", 20.0f * scaled_height);
			}
			m_pModeLavel.setPosition(m_winSize.width / 2, m_winSize.height * 1.6f / 6);
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setVisible(false);
			addChild(m_pModeLavel, 6);

			// Back Button
			m_pBackItem = MenuItemImage.item("gfx/button.png",
					"gfx/button.png",
					this,
					"onBack");
			m_pBackItem.setScaleX(scaled_width);
			m_pBackItem.setScaleY(scaled_height);
			m_pBackItem.setPosition(m_winSize.width/2, m_winSize.height * 0.8f / 6);

			m_pBackLavel = Label.label("Back", "American Typewriter", 20.0f * scaled_height);
			m_pBackLavel.setPosition(m_winSize.width / 2, m_winSize.height * 0.8f / 6);
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setVisible(false);
			addChild(m_pBackLavel, 6);

			m_nStartBtnCount = 0;
			m_nLevelBtnCount = 0;
			m_nSexBtnCount = 0;
			m_nModeBtnCount = 0;

			// 메뉴에 버튼을 넣고 위치시킨다
			m_pPauseMenu2 = Menu.menu(m_pStartItem, m_pLevelItem, m_pSexItem, m_pModeItem, m_pBackItem);
			m_pPauseMenu2.setPosition(0.0f, 0.0f);		// 위치
			addChild(m_pPauseMenu2, 5);
			m_pPauseMenu2.setVisible(false);
			m_pPauseMenu2.setIsTouchEnabled(false);

			m_pEvalView = Sprite.sprite("gfx/eval_view.png");
			m_pEvalView.setPosition(m_winSize.width/2, m_winSize.height/2);
			m_pEvalView.setScaleX(scaled_width);
			m_pEvalView.setScaleY(scaled_height);
			m_pEvalView.setVisible(false);
			addChild(m_pEvalView, 5);

		    // Pause 버튼
			m_pPauseButton = MenuItemImage.item("gfx/back.png",
					"gfx/back.png",
					this,
					"pauseGame");
			// The button sits 290 scaled units from the left and 100 scaled units below the top.
			m_pPauseButton.setPosition(scaled_width * 290, m_winSize.height - scaled_height * 100);
			m_pPauseButton.setScaleX(scaled_width * 0.7f);
			m_pPauseButton.setScaleY(scaled_height * 0.7f);

			m_pMenu = Menu.menu(m_pPauseButton);
			m_pMenu.setPosition(0.0f, 0.0f);		// 위치
			addChild(m_pMenu, 1);

			m_pSkySprite = Sprite.sprite("gfx/sky.png");
			m_pSkySprite.setScaleX(scaled_width);
			m_pSkySprite.setScaleY(scaled_height);
			m_pSkySprite.setPosition(m_winSize.width / 2, m_winSize.height / 2);
			addChild(m_pSkySprite, 0);	// 하늘

			m_pBeachSprite = Sprite.sprite("gfx/beach.png");
			m_pBeachSprite.setScaleX(scaled_width);
			m_pBeachSprite.setScaleY(scaled_height);
			// With a centred anchor, half the scaled height puts the beach's bottom edge at y = 0.
			// For a 160 px texture at scale 1.5, y is 120, so the beach spans 0 to 240.
			m_pBeachSprite.setPosition(m_winSize.width / 2, m_pBeachSprite.getTexture().getHeight() * scaled_height / 2);
			addChild(m_pBeachSprite, 0);	// 해변

			m_pWaveSprite = Sprite.sprite("gfx/wave_1.png");
			m_pWaveSprite.setScaleX(scaled_width);
			m_pWaveSprite.setScaleY(scaled_height);
			// The wave sits on top of the beach. With a beach of 160, a wave of 40 and scale 1.5,
			// y is (160 + 20) × 1.5 = 270, so the wave spans 240 to 300.
			m_pWaveSprite.setPosition(m_winSize.width / 2, (m_pBeachSprite.getTexture().getHeight() + m_pWaveSprite.getTexture().getHeight() / 2) * scaled_height);
			addChild(m_pWaveSprite, 0);	// 파도

			m_pNetSprite = Sprite.sprite("gfx/net.png");
			m_pNetSprite.setScaleX(scaled_width);
			m_pNetSprite.setScaleY(scaled_height);
			// The net centre is lower than the wave centre, at a quarter of the wave's height. The
			// net uses z 2 so it draws over the z 0 background.
			m_pNetSprite.setPosition(m_winSize.width / 2, (m_pBeachSprite.getTexture().getHeight() + m_pWaveSprite.getTexture().getHeight() / 4) * scaled_height);
			addChild(m_pNetSprite, 2);	// 그물

			// The scores are still the int default of 0 here. The player's score sits at 16/20 of
			// the height, with the enemy's just above at 17/20.
			m_pPlayerScoreLabel = Label.label(String.format("%d", m_nMyScore), "American Typewriter", 20.0f * scaled_height);
			m_pPlayerScoreLabel.setPosition(scaled_width * 20, m_winSize.height * 16 / 20);
			addChild(m_pPlayerScoreLabel, 1);

			m_pEnemyScoreLabel = Label.label(String.format("%d", m_nEnemyScore), "American Typewriter", 20.0f * scaled_height);
			m_pEnemyScoreLabel.setPosition(scaled_width * 20, m_winSize.height * 17 / 20);
			addChild(m_pEnemyScoreLabel, 1);

			m_pEnemySprite = Sprite.sprite("gfx/enemy_stand.png");
			m_pEnemySprite.setScaleX(scaled_width);
			m_pEnemySprite.setScaleY(scaled_height);
			m_pEnemySprite.setPosition(m_winSize.width / 2, m_winSize.height * 1.03f / 3);
			addChild(m_pEnemySprite, 1);	// 컴퓨터캐릭

			if(Global.g_nPlayerSex == 0) {
				m_pPlayerSprite = Sprite.sprite("gfx/man_serve_1.png");
			} else {
				m_pPlayerSprite = Sprite.sprite("gfx/man_serve_1.png");
			}
			m_pPlayerSprite.setScaleX(scaled_width);
			m_pPlayerSprite.setScaleY(scaled_height);
			m_pPlayerSprite.setPosition(m_winSize.width / 2, m_winSize.height / 6);
			addChild(m_pPlayerSprite, 3);	// 유저캐릭

			m_pBallSprite = Sprite.sprite("gfx/ball_1.png");
			m_pBallSprite.setScaleX(scaled_width);
			m_pBallSprite.setScaleY(scaled_height);
			// x is slightly right of centre, at 52.5% of the width. y is the sum of the two
			// initial constants, with no scaling applied.
			m_pBallSprite.setPosition(m_winSize.width * 1.05f/ 2,(Global.INIT_BALL_POS_Y + Global.INIT_BALL_POS_Z));
			addChild(m_pBallSprite, 2);	// 공

			// Called only after every sprite has been created and added.
			loadTextures();
			initGameParam();

			// Level 2 uses its own timer interval, and levels 0 and 1 share the other.
			if(Global.g_nGameLevel == 2) {
				this.schedule("onGameTimer", Global.TIMER_INTERVAL_2);
			} else {
				this.schedule("onGameTimer", Global.TIMER_INTERVAL_1);
			}

			isTouchEnabled_ = true;	// Touch Event 관련 메소드(targetTouch 등) 작동
			isAccelerometerEnabled_ = true;	// Tilt 관련 메소드(didAccelerate) 작동.
		}

	}
}
