package com.caldario.vollyball2;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCSize;

public class BeachVolleyBall extends Activity {
    private static CCSize m_winSize;
    private static float scaled_width;
    private static float scaled_height;

    public static InterstitialAd mInterstitial;
    public static MediaPlayer m_pMusicPlayer = null;

    static class MainScene extends Layer {

        private static int[] m_nSoundArray;
        public static SoundPool m_Sound;

        Sprite m_pAboutSprite;
        Sprite m_pHelpSprite;

        MenuItemImage m_pNewGameItem;
        MenuItemImage m_pSoundItem;
        MenuItemImage m_pHelpItem;
        MenuItemImage m_pAboutItem;

        Label m_pNewGameLavel;
        Label m_pSoundOnLavel;
        Label m_pHelpLavel;
        Label m_pAboutLavel;

        Menu m_pMenu;

        MenuItemImage m_pHelpBreakItem;
        Menu m_pHelpMenu;

        boolean m_bAboutViewFlag;
        boolean m_bHelpViewFlag;


        CCPoint m_HelpSpritePoint;

        public static boolean isAdShown;

        /**
         * m_winSize, scaled_width and scaled_height must already be set, since every position and
         * scale below is derived from them.
         */
        public MainScene() {
            Global.g_Activity.showBanner();

            loadMusic();
            loadSound();

            Sprite _defaultBackgroun = Sprite.sprite("gfx/defaultBackground.png");
            _defaultBackgroun.setScaleX(scaled_width);
            _defaultBackgroun.setScaleY(scaled_height);
            _defaultBackgroun.setPosition(m_winSize.width / 2, m_winSize.height / 2);
            addChild(_defaultBackgroun, 0);

            //New Game
            m_pNewGameItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onNewGame");
            m_pNewGameItem.setScaleX(scaled_width);
            m_pNewGameItem.setScaleY(scaled_height);
            m_pNewGameItem.setPosition(m_winSize.width / 2, m_winSize.height * 4 / 6);

            m_pNewGameLavel = Label.label("NewGame", "American Typewriter", 20 * scaled_height);
            m_pNewGameLavel.setPosition(m_winSize.width / 2, m_winSize.height * 4 / 6);
            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
            // Labels sit at z 2 above the buttons at z 1 so the text draws on top. They are not
            // menu items, so taps fall through to the button under them.
            addChild(m_pNewGameLavel, 2);
            //Sound ON
            m_pSoundItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onSound");
            m_pSoundItem.setPosition(m_winSize.width / 2, m_winSize.height / 2);
            m_pSoundItem.setScaleX(scaled_width);
            m_pSoundItem.setScaleY(scaled_height);

            // The label starts from the saved global flag, so returning to this scene shows the
            // current sound state.
            if (Global.g_bSoundFlag == false) {
                m_pSoundOnLavel = Label.label("Sound Off", "American Typewriter", 20 * scaled_height);
                m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 255));
            } else {
                m_pSoundOnLavel = Label.label("Sound On", "American Typewriter", 20 * scaled_height);
                m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 0));
            }
            m_pSoundOnLavel.setPosition(m_winSize.width / 2, m_winSize.height / 2);

            addChild(m_pSoundOnLavel, 2);
            //Help View
            m_pHelpItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onHelp");
            m_pHelpItem.setScaleX(scaled_width);
            m_pHelpItem.setScaleY(scaled_height);
            m_pHelpItem.setPosition(m_winSize.width / 2, m_winSize.height / 3);

            m_pHelpLavel = Label.label("Help", "American Typewriter", 20 * scaled_height);
            m_pHelpLavel.setPosition(m_winSize.width / 2, m_winSize.height / 3);
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
            addChild(m_pHelpLavel, 2);
            //About View
            m_pAboutItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onAbout");
            m_pAboutItem.setScaleX(scaled_width);
            m_pAboutItem.setScaleY(scaled_height);
            m_pAboutItem.setPosition(m_winSize.width / 2, m_winSize.height / 6);

            m_pAboutLavel = Label.label("About", "American Typewriter", 20 * scaled_height);
            m_pAboutLavel.setPosition(m_winSize.width / 2, m_winSize.height / 6);
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));
            addChild(m_pAboutLavel, 2);

            m_pMenu = Menu.menu(m_pNewGameItem, m_pSoundItem, m_pHelpItem, m_pAboutItem);
            // With the menu at the origin, each item's position is in window coordinates.
            m_pMenu.setPosition(0, 0);
            addChild(m_pMenu, 1);

            m_pHelpBreakItem = MenuItemImage.item("gfx/help_break.png", "gfx/help_break.png", this, "onHelpBreak");
            // Places the close button 140 scaled units right of centre, at 95% of the window
            // height.
            m_pHelpBreakItem.setPosition(m_winSize.width / 2 + 140 * scaled_width, m_winSize.height * 9.5f / 10);
            m_pHelpBreakItem.setScaleX(scaled_width * 0.5f);
            m_pHelpBreakItem.setScaleY(scaled_height * 0.5f);

            m_pHelpMenu = Menu.menu(m_pHelpBreakItem);
            m_pHelpMenu.setPosition(0, 0);
            // The help menu starts hidden. onHelp turns on both its visibility and its touch.
            m_pHelpMenu.setVisible(false);
            addChild(m_pHelpMenu, 1);

            m_pAboutSprite = Sprite.sprite("gfx/about.png");
            m_pAboutSprite.setScaleX(scaled_width);
            m_pAboutSprite.setScaleY(scaled_height);
            m_pAboutSprite.setPosition(m_winSize.width / 2, m_winSize.height / 2);
            m_pAboutSprite.setVisible(false);
            addChild(m_pAboutSprite, 1);

            m_bAboutViewFlag = false;

            m_pHelpSprite = Sprite.sprite("gfx/help.png");
            m_pHelpSprite.setScaleX(scaled_width);
            m_pHelpSprite.setScaleY(scaled_height);
            // Starts the help image top-aligned, the same position the drag clamp snaps back to.
            m_pHelpSprite.setPosition(m_winSize.width / 2, m_winSize.height - m_pHelpSprite.getHeight() / 2);
            m_pHelpSprite.setVisible(false);
            addChild(m_pHelpSprite, 1);

            m_bHelpViewFlag = false;


            // Without this the layer receives no ccTouches callbacks, so neither closing the about
            // view nor dragging the help image would work.
            isTouchEnabled_ = true;

        }

        /**
         * One stream on the music channel holding a single effect. The returned sound ID is kept
         * at index 0 for playSound. Each MainScene construction replaces the shared static pool
         * and ID.
         */
        private void loadSound() {
            final int priority = 1;
            final int sound_num = 1;//one sound
            m_Sound = new SoundPool(sound_num, AudioManager.STREAM_MUSIC, 0);
            m_nSoundArray = new int[sound_num];
            m_nSoundArray[0] = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.miss, priority);
        }

        private void playSound() {
            final int loop = 0;
            // Full volume on both channels, loop 0 plays once, rate 1.0 is normal speed.
            m_Sound.play(m_nSoundArray[0], 1.0f, 1.0f, 0, loop, 1.0f);
        }

        public void onNewGame() {
            // The menu music is released and nulled before the scene changes, so the null checks
            // in onSound skip it from then on.
            if (m_pMusicPlayer != null) {
                m_pMusicPlayer.pause();
                m_pMusicPlayer.release();
                m_pMusicPlayer = null;
            }
            if (Global.g_bSoundFlag) {
                playSound();
            }

            // White marks the button just pressed. The others are reset to yellow.
            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 255));
            m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 0));
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));

            // switch to the setting scene
            Scene setting_scene = Scene.node();
            setting_scene.setZOrder(1);
            SettingScene layer = new SettingScene();
            setting_scene.addChild(layer, -1);
            // The new scene is a 0.5 second transition into a scene holding SettingScene. The
            // interstitial is shown after the switch has been requested.
            Director.sharedDirector().replaceScene(newScene(0.5f, setting_scene));

            // isAdShown is true only when show() was actually called on an existing interstitial.
            isAdShown = false;
            if (mInterstitial != null) {
                mInterstitial.show(Global.g_Activity);
                isAdShown = true;
            }
        }

        /**
         * Toggles the global sound flag. The label reads white when sound is off and yellow when
         * it is on, matching the colours used at construction.
         */
        public void onSound() {
            if (Global.g_bSoundFlag) {
                m_pSoundOnLavel.setString("Sound Off");
                Global.g_bSoundFlag = false;
                m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 255));

                if (m_pMusicPlayer != null)
                    m_pMusicPlayer.pause();
            } else {
                // Music is resumed only if a player still exists. After onNewGame it is null, so
                // only the flag and the label change.
                if (m_pMusicPlayer != null)
                    m_pMusicPlayer.start();

                m_pSoundOnLavel.setString("Sound On");
                Global.g_bSoundFlag = true;
                m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 0));
            }


            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));

        }

        public void onHelp() {
            Global.g_Activity.hideBanner();

            if (Global.g_bSoundFlag) {
                playSound();
            }

            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 255));
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));

            m_bHelpViewFlag = true;

            m_pMenu.setVisible(false);
            // Hidden buttons would still take taps, so the main menu's touch is switched off while
            // help is shown and the help menu's is switched on.
            m_pMenu.setIsTouchEnabled(false);
            m_pNewGameLavel.setVisible(false);
            m_pSoundOnLavel.setVisible(false);
            m_pAboutLavel.setVisible(false);
            m_pHelpLavel.setVisible(false);
            m_pHelpSprite.setVisible(true);
            m_pHelpMenu.setVisible(true);
            m_pHelpMenu.setIsTouchEnabled(true);
            m_pHelpBreakItem.setVisible(true);
        }

        public void onHelpBreak() {
            Global.g_Activity.showBanner();

            if (Global.g_bSoundFlag) {
                playSound();
            }
            m_pHelpBreakItem.setVisible(false);

            m_bHelpViewFlag = false;

            m_pMenu.setVisible(true);
            // Reverses onHelp. The touch flags must be restored together with visibility or the
            // buttons stay dead.
            m_pMenu.setIsTouchEnabled(true);
            m_pNewGameLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);
            m_pHelpLavel.setVisible(true);
            m_pHelpSprite.setVisible(false);
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
        }

        public void onAbout() {
            if (Global.g_bSoundFlag)
                playSound();

            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 255));

            m_bAboutViewFlag = true;

            // Unlike help, the about view adds no menu of its own. ccTouchesBegan closes it on the
            // next tap.
            m_pMenu.setVisible(false);
            m_pMenu.setIsTouchEnabled(false);
            m_pNewGameLavel.setVisible(false);
            m_pSoundOnLavel.setVisible(false);
            m_pAboutLavel.setVisible(false);
            m_pHelpLavel.setVisible(false);
            m_pAboutSprite.setVisible(true);

        }

        @Override
        public boolean ccTouchesBegan(MotionEvent event) {
            CCPoint pos = CCPoint.ccp(event.getX(), event.getY());
            Director director = Director.sharedDirector();
            // Android reports y growing downward while the scene uses GL coordinates with y
            // growing upward, so the touch is converted before it is compared with sprite
            // positions.
            CCPoint _touch = director.convertToGL(pos.x, pos.y);

            // The about view has no close button. Any tap while it is showing restores the main
            // menu.
            if (m_bAboutViewFlag) {
                if (Global.g_bSoundFlag) {
                    playSound();
                }

                m_bAboutViewFlag = false;

                m_pMenu.setVisible(true);
                m_pMenu.setIsTouchEnabled(true);
                m_pNewGameLavel.setVisible(true);
                m_pSoundOnLavel.setVisible(true);
                m_pAboutLavel.setVisible(true);
                m_pHelpLavel.setVisible(true);

                m_pAboutSprite.setVisible(false);

                m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));
            }

            if (m_bHelpViewFlag) {
                if (Global.g_bSoundFlag) {
                    playSound();
                }

                // Anchors the drag at the touch-down point so the first move event has a previous
                // position to measure from.
                m_HelpSpritePoint = _touch;
            }

            // Returning true claims the touch so the move events that follow arrive here.
            return true;

        }

        @Override
        public boolean ccTouchesMoved(MotionEvent event) {

            CCPoint pos = CCPoint.ccp(event.getX(), event.getY());
            Director director = Director.sharedDirector();
            CCPoint _touch = director.convertToGL(pos.x, pos.y);

            if (m_bHelpViewFlag) {
                // scroll the help sprite vertically by the drag distance
                CCPoint moved = CCPoint.ccpSub(CCPoint.ccp(m_pHelpSprite.getPositionX(), m_pHelpSprite.getPositionY()),
                        CCPoint.ccp(0, m_HelpSpritePoint.y - _touch.y));
                m_pHelpSprite.setPosition(moved.x, moved.y);

                // Clamps the centre between the top-aligned position (window height - height/2)
                // and height/2. For a window 480 high and a sprite 800 high, y stays between 80
                // and 400, so the top and bottom edges of the image never come inside the screen.
                if (m_pHelpSprite.getPositionY() < m_winSize.height - m_pHelpSprite.getHeight() / 2) {
                    m_pHelpSprite.setPosition(m_winSize.width / 2, m_winSize.height - m_pHelpSprite.getHeight() / 2);
                } else if (m_pHelpSprite.getPositionY() > m_pHelpSprite.getHeight() / 2) {
                    m_pHelpSprite.setPosition(m_winSize.width / 2, m_pHelpSprite.getHeight() / 2);
                }
            }

            // Stores the touch on every move, so the next move applies only the distance since
            // this event, not since the touch began.
            m_HelpSpritePoint = _touch;
            return true;
        }
    }

    static class GameScene extends Layer {

        Texture2D m_pPlayerStandTexture;
        Texture2D m_pPlayerWithBallTexture;

        Texture2D m_pFemalePlayerStandTexture;
        Texture2D m_pFemalePlayerWithBallTexture;

        Texture2D m_pEnemyStandTexture;
        Texture2D m_pEnemyWithBallTexture;


        ArrayList<Texture2D> m_arrManWalkImg;
        ArrayList<Texture2D> m_arrManServeImg;
        ArrayList<Texture2D> m_arrManJumpImg;


        ArrayList<Texture2D> m_arrFemaleWalkImg;
        ArrayList<Texture2D> m_arrFemaleServeImg;
        ArrayList<Texture2D> m_arrFemaleJumpImg;

        ArrayList<Texture2D> m_arrEnemyWalkImg;
        ArrayList<Texture2D> m_arrEnemyServeImg;
        ArrayList<Texture2D> m_arrEnemyJumpImg;


        ArrayList<Texture2D> m_arrBallImg;
        ArrayList<Texture2D> m_arrWaveImg;

        int m_nPlayerAnimateIdx;
        int m_nEnemyAnimateIdx;
        int m_nBallAnimateIdx;

        int m_nWaveAnimateIdx;


        Sprite m_pSkySprite;
        Sprite m_pBeachSprite;
        Sprite m_pPlayerSprite;
        Sprite m_pEnemySprite;

        Sprite m_pBallSprite;


        Sprite m_pEvalView;
        ArrayList<Label> m_arrEvalLavel;

        Sprite m_pWaveSprite;

        MenuItemImage m_pPauseButton;

        Menu m_pMenu;
        Menu m_pHelpMenu;

        Label m_pPlayerScoreLabel;
        Label m_pEnemyScoreLabel;



        boolean m_bGameIsPlaying;//start or pause, play game flag
        boolean m_bFirstHitFlag;//first hit ball

        int m_nFirstBallTimerDelayCount; // 개시 공이 그물가까이에 오기까지의 각 프레임수
        int m_nBallFramTime;             //공이 날아가는데 걸려야 할 체크프레임수



        int m_nMyScore;
        int m_nEnemyScore;

        float m_rMoveCount;

        Sprite m_pNetSprite;

        MenuItemImage m_pResumeItem;
        MenuItemImage m_pSoundItem;
        MenuItemImage m_pHelpItem;
        MenuItemImage m_pAboutItem;
        MenuItemImage m_pHelpBreakItem;
        MenuItemImage m_pNewGameItem;

        Label m_pResumeLavel;
        Label m_pSoundOnLavel;
        Label m_pHelpLavel;
        Label m_pAboutLavel;
        Label m_pNewGameLavel;

        Sprite m_pAboutSprite;
        Sprite m_pHelpSprite;

        boolean m_bHelpViewFlag;
        boolean m_bAboutViewFlag;

        Menu m_pPauseMenu1;


        CCPoint m_HelpSpritePoint;

        Global.PlayerInfo m_myPlayerInfo;
        Global.PlayerInfo m_enemyInfo;
        Global.BallInfo m_ballInfo;
        Sprite m_pStatSprite;


        private boolean m_bServeHitFlag;

        //Level, Sex, Start
        MenuItemImage m_pStartItem;
        MenuItemImage m_pLevelItem;
        MenuItemImage m_pSexItem;
        MenuItemImage m_pModeItem;
        MenuItemImage m_pBackItem;

        Label m_pStartLavel;
        Label m_pLevelLavel;
        Label m_pSexLavel;
        Label m_pModeLavel;
        Label m_pBackLavel;

        int m_nStartBtnCount;

        int m_nLevelBtnCount;

        int m_nSexBtnCount;

        int m_nModeBtnCount;

        Menu m_pPauseMenu2;

        boolean m_bRestartFlag;
        boolean m_bWinFlag;

        boolean m_bEvalView;

        private static int[] m_nSoundArray;
        public static SoundPool m_Sound;

    }
}
