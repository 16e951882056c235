/*
 * Runs a beach-volleyball game on cocos2d inside one Android activity, with a banner ad laid over
 * the GL view and an interstitial shown on scene changes. onStart computes the static scale
 * factors and window size from the display against a 320×480 design size, resets the Global
 * settings and starts the title layer; every layer constructor reads those statics, so that order
 * must hold. The title layer leads to the settings layer, whose Start builds the match layer. The
 * match layer's timer runs, per tick, the wave frames, the serve-and-hit engine, both characters'
 * state machines, the ball physics and the background scroll. Settings, the sound flag and scores
 * live in Global, while the music player, the interstitial and the ad-shown flag are static fields
 * read across layers and lifecycle callbacks.
 */
package com.caldario.vollyball2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.transitions.TransitionScene;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCSize;

// Game activity: ad handling, lifecycle callbacks, sound and display setup,
// and the banner show/hide helpers.
public class BeachVolleyBall extends Activity {
	/**
	 * Created in onCreate as the sole content view and handed to the Director in onStart; every
	 * layer draws into this surface.
	 */
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Banner view, built inside a UI-thread runnable in onCreate; showBanner and hideBanner reach
	 * it through Global.g_Activity and check it for null, because a scene can ask before the
	 * runnable has run.
	 */
	private AdView adView;
	private MainScene mMainScene;
	/**
	 * Ad unit id for the banner built in onCreate; the interstitial id below is used only by
	 * showADS.
	 */
	private static final String ADMOB_PUBLISH_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String ADMOB_PUBLISH_ID_INIS = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Loads one interstitial and stores it in the static mInterstitial, which MainScene.onNewGame
	 * and SettingScene.startGame show when it is non-null. When a shown ad is dismissed, the
	 * callback clears the field and calls showADS again, so each dismissal starts exactly one new
	 * load. A failed load leaves the field null and starts nothing further, so later scene changes
	 * simply show no interstitial.
	 */
	public void showADS() {
        Global.g_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load builds its own request; no request object is kept between loads.
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(Global.g_Activity, ADMOB_PUBLISH_ID_INIS, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The field is static, so the nested static layer classes can read
                                // the loaded ad without a reference to this activity.
                                mInterstitial = interstitialAd;
                                mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Load the next interstitial once this one is closed
                                        mInterstitial = null;
                                        // This is a new load started from the dismissal callback,
                                        // not direct recursion; the field was cleared first so a
                                        // dismissed ad can never be shown twice.
                                        showADS();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Leaving the field null makes the callers' null checks skip
                                // showing an ad.
                                mInterstitial = null;
                            }
                        });
            }
        });
	}
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		// Keeps the display awake while the activity is visible, so tilt-mode play, which needs no
		// touches, is not cut off by the screen timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The title feature must be requested before setContentView below; Android rejects window
		// features requested after content has been set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Set before showADS and before any layer is built, because those reach the activity only
		// through Global.g_Activity.
		Global.g_Activity = this;
        try {


            // showADS only posts a runnable, so the catch covers exceptions raised while posting,
            // not load failures, which arrive in onAdFailedToLoad.
            showADS();

        } catch (Exception ignored) {

        }
        // Starts a second load request; both callbacks write the same static field, so whichever
        // load finishes later decides which ad is kept.
        showADS();
		// The GL surface is the only content view; the banner is stacked over it later with
		// addContentView, so the game keeps the full window.
		setContentView( mGLSurfaceView = new CCGLSurfaceView( this ) );
		
		// Called from onCreate, which is already on the UI thread, so Activity.runOnUiThread runs
		// the runnable at once and the banner exists before onCreate returns.
		runOnUiThread(new Runnable() {
	        public void run() {

                    adView = new AdView(Global.g_Activity);
                    adView.setAdUnitId(ADMOB_PUBLISH_ID);
                    adView.setAdSize(AdSize.BANNER);
                    // WRAP_CONTENT with CENTER_HORIZONTAL | TOP pins the banner to the top middle
                    // of the screen, over the game view.
                    FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);



                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    Activity currentActivity = Director.sharedDirector().getActivity();
                    currentActivity.addContentView(adView, adViewParams);
		        	// The banner starts visible; MainScene and SettingScene show it and GameScene
		        	// hides it through showBanner and hideBanner.
		        	adView.setVisibility(View.VISIBLE);
	        }
		});
	}
	
    /**
     * The back key never reaches super.onKeyDown; it only opens the exit dialog, so the activity
     * closes only through that dialog's Yes button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // KEYCODE_BACK is the back button
        	exitGameDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * Asks before quitting; only the positive button tears the game down.
     */
    public void exitGameDialog() {
    	new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle("Exit the Game?")
		.setMessage("Are you sure?")
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    // The negative button does nothing; the dialog closes itself after a button press and
		    // the game carries on.
		    public void onClick(DialogInterface dialog, int whichButton) {
		    }
		})
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	try {
		    		// Running actions are dropped and the Director is ended before finish; any
		    		// exception is swallowed so finish below still runs.
		    		ActionManager.sharedManager().removeAllActions();
		        	Director.sharedDirector().end();
				} catch (Exception e) {
				}
		    	
		    // finish leads to onDestroy, which repeats the action and Director cleanup, so both
		    // places must tolerate running twice.
		    finish();
		    }
		})
		.create().show();
    }

	
	/**
	 * Releases the music player, clears running actions, empties the shared texture cache and ends
	 * the Director. The end call is wrapped because the exit dialog may already have ended the
	 * Director, and the exception is ignored.
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		// onPause may already have released and nulled the player, hence the check.
		if (m_pMusicPlayer!= null) {
			m_pMusicPlayer.pause();
			m_pMusicPlayer.release();
			m_pMusicPlayer = null;
		}
		ActionManager.sharedManager().removeAllActions();
		// Removes every cached texture; GameScene holds Texture2D references from that cache, so
		// no layer may draw after this.
		TextureManager.sharedTextureManager().removeAllTextures();
		try {
			Director.sharedDirector().end();			
		} catch (Exception e) {
		}
		
	}

	/**
	 * The music player is released, not just paused, so after a resume there is no music until a
	 * layer constructor calls a loadMusic again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (m_pMusicPlayer!= null) {
			m_pMusicPlayer.pause();
			m_pMusicPlayer.release();
			m_pMusicPlayer = null;
		}
		// Pausing the Director stops scheduled callbacks such as GameScene.onGameTimer while the
		// activity is in the background.
		Director.sharedDirector().pause();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the Director is resumed; the music released in onPause is not recreated here.
		Director.sharedDirector().resume();
	}
	
	/**
	 * Builds the first scene only when the Director runs none; MainScene.isAdShown, set when an
	 * interstitial is shown, skips this block for the start that follows the ad. The flag is
	 * cleared on every start, so only the first start after a shown ad is affected.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!MainScene.isAdShown) {
			if (Director.sharedDirector().runningScene() == null) {
					// Order matters: the scale factors and window size come first, initValue
					// multiplies its constants by them, and the MainScene constructor reads all of
					// them.
					getScaledCoordinate();
					// Resets the level, sex, mode, sound flag and scores whenever a fresh first
					// scene is built here.
					initValue();
					Director.sharedDirector().attachInView(mGLSurfaceView);
					Scene scene = Scene.node();
					mMainScene = new MainScene();
					scene.addChild( mMainScene );
					Director.sharedDirector().runWithScene(scene);
			}
		}
		// Cleared on every start, whether or not a scene was built.
		MainScene.isAdShown = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * This field is static, so one player is shared by every instance. Each loadMusic call
	 * replaces the reference without stopping the previous player.
	 * May be null; every use in this class checks for that first.
	 */
	public static MediaPlayer m_pMusicPlayer;
	public CCGLSurfaceView m_glSurfaceView;
	/**
	 * Creates the title music from R.raw.music and starts it looping only when sound is on; with
	 * sound off the player still exists, so MainScene.onSound can start it later.
	 * MediaPlayer.create returns null on failure, which the null check covers.
	 */
	private static void loadMusic(){
		
		m_pMusicPlayer = MediaPlayer.create(Director.sharedDirector().getActivity(), R.raw.music);
		if (Global.g_bSoundFlag == true && m_pMusicPlayer!=null) {
			m_pMusicPlayer.start();
			m_pMusicPlayer.setLooping(true);	

		}
	}
	
	/**
	 * Fills Global with sizes and speeds expressed in a 320×480 design space and scaled to the
	 * real screen: horizontal distances by scaled_width, depth, height and speed values by
	 * scaled_height. On a 720×1280 screen, scaled_width is 2.25 and scaled_height 2.667, so
	 * ARENA_WIDTH becomes 675 and INIT_BALL_POS_Z about 266.7.
	 */
	private void initValue() {
		Global.g_bSoundFlag = true;
		Global.g_nGameLevel = Global.GAME_LEVEL.EASY_LEVEL;
		Global.g_nPlayerSex = Global.PLAYER_SEX.MAN_PLAYER;
		Global.g_nGameMode = Global.GAME_MODE.TOUCH_MODE;
		Global.g_nGameScore = 0;
		Global.g_nBestScore = 0;
		Global.g_nGameCount = 0;
		
		Global.PLAYER_DISTANCE = 50 * scaled_width; //플레이어 사이 거리
		// Unscaled ratio used for the far side: the ball shrinks to half size there, and the
		// enemy's court and walk speeds are halved.
		Global.SCALING_COEFF = 0.5f;
		// Gravity per tick squared in updateBallPos, where height is start + vz·t − 0.5·g·t².
		Global.ACCELERATION_COEFF = 1.6f * scaled_height;
		// Base ball scale; ballAnimate multiplies it by the size rate, which runs from 1 at the
		// near baseline to 0.5 at the far one.
		Global.INIT_BALL_SIZE = 0.3f * scaled_height;
		Global.INIT_BALL_POS_Y = 25.0f * scaled_height;
		// Depth coordinate of the far baseline. Depth runs from INIT_BALL_POS_Y (25 base units,
		// the player side) to this value (120, the enemy side); the midpoint 72.5 splits the two
		// hit zones in autoEngine.
		Global.FINAL_BALL_POS_Y = 120.0f * scaled_height;
		Global.INIT_BALL_POS_Z = 100.0f * scaled_height;   // beach virtual space
		// Height window above INIT_BALL_POS_Z in which a character can hit: base heights strictly
		// between 100 and 120.
		Global.JUMP_ABLE_Z = 20.0f * scaled_height;
		// The shot code in GameScene reads BALL_SPEED_EASY for every level, giving a far-court
		// crossing of 95 / 3.5 ≈ 27.1 ticks in base units.
		Global.BALL_SPEED_EASY = 3.5f * scaled_height;
		Global.BALL_SPEED_MEDIUM = 4.5f * scaled_height;
		Global.BALL_SPEED_HARD = 5.0f * scaled_height;
		Global.PLAYER_WALK_SPEED_DEMO = 6.0f * scaled_height;
		// The human player's walk speed falls as the level rises (20, 17, 15 base units per tick),
		// so the near side gets slower on harder levels.
		Global.PLAYER_WALK_SPEED_EASY = 20.0f * scaled_height;
		Global.PLAYER_WALK_SPEED_MEDIUM = 17.0f* scaled_height;
		Global.PLAYER_WALK_SPEED_HARD = 15.0f * scaled_height;
		Global.PLAYER_JUMP_SPEED = 5.0f * scaled_height;
		// Full court width on the near side; the far court used for the enemy is this times
		// SCALING_COEFF, 150 base units.
		Global.ARENA_WIDTH = 300.0f * scaled_width;
		// Per-tick step of the background scroll in moveScreen.
		Global.BACKGROUND_MOVE_SPEED = 2.0f * scaled_width;
	}

	/**
	 * Raw display size in pixels, set only by getScaledCoordinate.
	 */
	private static float camera_width ;
	private static float camera_height ;
	/**
	 * Shared by every GameScene and read throughout its constructor, so it and both scale factors
	 * must be set before a GameScene is built, or the positions come out as zero or throw.
	 * GameScene reads this size for the centre and court edges, so it must be set before any
	 * update runs.
	 */
	private static CCSize m_winSize;
	private static float scaled_width ;
	private static float scaled_height ;

	/**
	 * Derives the window size and the scale factors from the display metrics against the 320×480
	 * design. A 1080×1920 display gives scaled_width 3.375 and scaled_height 4.0; a 480×800
	 * display gives 1.5 and 1.667.
	 */
	private void getScaledCoordinate() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		camera_width = displaymetrics.widthPixels;
		camera_height = displaymetrics.heightPixels;
		m_winSize = CCSize.make(camera_width, camera_height);
		// Width and height scale separately, so the layout stretches to the screen rather than
		// keeping the design aspect ratio.
		scaled_width = m_winSize.width / 320.0f;
		scaled_height = m_winSize.height / 480.0f;
	}
	
	/**
	 * Wraps a scene in a transition class chosen from Global.transitions by reflection. Any
	 * failure in lookup or construction is swallowed and null is returned, and callers pass the
	 * result straight to replaceScene.
	 */
	static TransitionScene newScene(float t, Scene s) {
		TransitionScene transitionScene = null;
		try {
			// Index 1 fixes the transition type for every scene change in the game.
			Class<?> c = Global.transitions[1];
			// getConstructor matches parameter types exactly, so the chosen class needs a public
			// constructor taking a float and exactly the runtime class of s.
			transitionScene = (TransitionScene) c.getConstructor(Float.TYPE, s.getClass()).newInstance(t, s);
		} catch (Exception ex) {
		}
		return transitionScene;
	}

	/**
	 * Set by showADS callbacks and read by the layers' scene-change handlers; null whenever no
	 * loaded, unshown ad is available.
	 */
	public static InterstitialAd mInterstitial;
	public static int m_Add_Switch;

	/**
	 * Visibility changes are posted to the UI thread, because Android views may only be changed
	 * there and callers include layer constructors and menu handlers.
	 */
	public void showBanner(){
		Global.g_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Global.g_Activity.adView != null)
					Global.g_Activity.adView.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Used by GameScene so the banner does not cover the court; GONE also drops the view from
	 * layout.
	 */
	public void hideBanner(){
		Global.g_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Global.g_Activity.adView != null)
					Global.g_Activity.adView.setVisibility(View.GONE);
			}
		});
	}
	

    /**
     * Title layer with four menu items whose texts are separate labels drawn on top of the
     * buttons. Help and About replace the menu with an overlay and set a flag; ccTouchesBegan and
     * ccTouchesMoved read those flags to close the About image or scroll the help image.
     */
    static class MainScene extends Layer {

        /**
         * Static, so each new MainScene replaces the pool of the previous one; loadSound releases
         * the old pool first.
         */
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

        /**
         * True while the About image is shown; the next touch anywhere closes it in
         * ccTouchesBegan.
         */
        boolean m_bAboutViewFlag;
        boolean m_bHelpViewFlag;


        /**
         * Last touch point in GL coordinates; each move event scrolls the help image by the
         * vertical distance from here, then stores the new point.
         */
        CCPoint m_HelpSpritePoint;

        /**
         * Set true by onNewGame or SettingScene.startGame when an interstitial is shown, and read
         * and cleared by the activity's onStart.
         */
        public static boolean isAdShown;

        /**
         * Reads m_winSize and both scale factors in nearly every statement, so getScaledCoordinate
         * must have run first. It shows the banner, starts the title music and loads the click
         * sound before laying out the items.
         */
        public MainScene() {
            Global.g_Activity.showBanner();

            loadMusic();
            loadSound();

            Sprite _defaultBackgroun = Sprite.sprite("gfx/defaultBackground.png");
            _defaultBackgroun.setScaleX(scaled_width);
            _defaultBackgroun.setScaleY(scaled_height);
            // Sprites are positioned by their centre, so half the window size centres the
            // background.
            _defaultBackgroun.setPosition(m_winSize.width / 2, m_winSize.height / 2);
            addChild(_defaultBackgroun, 0);

            //New Game
            m_pNewGameItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onNewGame");
            m_pNewGameItem.setScaleX(scaled_width);
            m_pNewGameItem.setScaleY(scaled_height);
            // The four buttons sit at 4/6, 1/2, 1/3 and 1/6 of the height: 320, 240, 160 and 80 on
            // a 480-pixel-high window.
            m_pNewGameItem.setPosition(m_winSize.width / 2, m_winSize.height * 4 / 6);

            // Each label sits on its button's position at z 2, above the menu at z 1, so the text
            // is drawn over the button image.
            m_pNewGameLavel = Label.label("NewGame", "American Typewriter", 20 * scaled_height);
            m_pNewGameLavel.setPosition(m_winSize.width / 2, m_winSize.height * 4 / 6);
            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
            addChild(m_pNewGameLavel, 2);
            //Sound ON
            m_pSoundItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onSound");
            m_pSoundItem.setPosition(m_winSize.width / 2, m_winSize.height / 2);
            m_pSoundItem.setScaleX(scaled_width);
            m_pSoundItem.setScaleY(scaled_height);

            // The label reflects the current flag; yellow marks an idle item, and white marks
            // Sound Off or the item just pressed.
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

            // With the menu at the origin, each item's position is measured in this layer's
            // coordinates.
            m_pMenu = Menu.menu(m_pNewGameItem, m_pSoundItem, m_pHelpItem, m_pAboutItem);
            m_pMenu.setPosition(0, 0);
            addChild(m_pMenu, 1);

            // The help close button sits right of centre near the top: on a 320×480 window, x =
            // 160 + 140 = 300 and y = 480 × 0.95 = 456, drawn at half scale.
            m_pHelpBreakItem = MenuItemImage.item("gfx/help_break.png", "gfx/help_break.png", this, "onHelpBreak");
            m_pHelpBreakItem.setPosition(m_winSize.width / 2 + 140 * scaled_width, m_winSize.height * 9.5f / 10);
            m_pHelpBreakItem.setScaleX(scaled_width * 0.5f);
            m_pHelpBreakItem.setScaleY(scaled_height * 0.5f);

            m_pHelpMenu = Menu.menu(m_pHelpBreakItem);
            m_pHelpMenu.setPosition(0, 0);
            // Hidden until onHelp; the menu stays in the layer so its visibility and touch flags
            // can be switched.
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
            // Top-aligned start: with the scaled height H, the centre at window height − H/2 puts
            // the image's top edge at the screen top.
            m_pHelpSprite.setPosition(m_winSize.width / 2, m_winSize.height - m_pHelpSprite.getHeight() * scaled_height / 2);
            m_pHelpSprite.setVisible(false);
            addChild(m_pHelpSprite, 1);

            m_bHelpViewFlag = false;


            // Turns on the ccTouchesBegan and ccTouchesMoved callbacks below.
            isTouchEnabled_ = true;

        }

        /**
         * One pool stream and one sample, loaded from R.raw.miss. SoundPool loads asynchronously,
         * so a play right after construction may make no sound.
         */
        private void loadSound() {
            final int priority = 1;
            final int sound_num = 1;//one sound
            // The pool is static; releasing the previous one before replacing it keeps earlier
            // MainScene instances from holding audio resources.
            if (m_Sound != null) m_Sound.release();
            m_Sound = new SoundPool(sound_num, AudioManager.STREAM_MUSIC, 0);
            m_nSoundArray = new int[sound_num];
            m_nSoundArray[0] = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.miss, priority);
        }

        /**
         * Plays the click once at full volume on both channels, priority 0, no loop, normal rate.
         */
        private void playSound() {
            final int loop = 0;
            m_Sound.play(m_nSoundArray[0], 1.0f, 1.0f, 0, loop, 1.0f);
        }

        /**
         * Leaves the title: releases the title music, plays the click, moves to a new SettingScene
         * through a 0.5-second transition, then shows the interstitial if one is loaded.
         */
        public void onNewGame() {
            // The music is released, not paused; SettingScene starts no music and GameScene loads
            // its own.
            if (m_pMusicPlayer != null) {
                m_pMusicPlayer.pause();
                m_pMusicPlayer.release();
                m_pMusicPlayer = null;
            }
            if (Global.g_bSoundFlag) {
                playSound();
            }

            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 255));
            m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 0));
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));

            // switch to the setting scene
            Scene setting_scene = Scene.node();
            // The new scene is given z order 1 and the settings layer is added inside it at z −1.
            setting_scene.setZOrder(1);
            SettingScene layer = new SettingScene();
            setting_scene.addChild(layer, -1);
            // newScene may return null when the transition cannot be built, and that value is
            // passed on as is.
            Director.sharedDirector().replaceScene(newScene(0.5f, setting_scene));

            // The flag is cleared first, so it ends true only when an ad is actually shown, which
            // makes onStart skip its rebuild after the ad closes.
            isAdShown = false;
            if (mInterstitial != null) {
                mInterstitial.show(Global.g_Activity);
                isAdShown = true;
            }
        }

        /**
         * Toggles Global.g_bSoundFlag, pausing or restarting the title music and switching the
         * label between white Sound Off and yellow Sound On; the other labels return to yellow.
         */
        public void onSound() {
            if (Global.g_bSoundFlag) {
                m_pSoundOnLavel.setString("Sound Off");
                Global.g_bSoundFlag = false;
                m_pSoundOnLavel.setColor(new CCColor3B(255, 255, 255));

                // Pause rather than release, so switching sound back on resumes the same player
                // where it stopped.
                if (m_pMusicPlayer != null)
                    m_pMusicPlayer.pause();
            } else {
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

        /**
         * Hides the banner while the help image covers the top of the screen. The main menu is
         * both hidden and made untouchable, so taps cannot reach its invisible items, and the help
         * menu with its close button is turned on.
         */
        public void onHelp() {
            Global.g_Activity.hideBanner();

            if (Global.g_bSoundFlag) {
                playSound();
            }

            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 255));
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 0));

            // Makes ccTouchesBegan record drag starts and ccTouchesMoved scroll the help image.
            m_bHelpViewFlag = true;

            m_pMenu.setVisible(false);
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

        /**
         * Undoes onHelp: banner and main menu back, help image hidden and the Help label yellow
         * again; the help menu itself keeps its visible and touch settings.
         */
        public void onHelpBreak() {
            Global.g_Activity.showBanner();

            if (Global.g_bSoundFlag) {
                playSound();
            }
            m_pHelpBreakItem.setVisible(false);

            // Stops touch handling from scrolling the now hidden help image.
            m_bHelpViewFlag = false;

            m_pMenu.setVisible(true);
            m_pMenu.setIsTouchEnabled(true);
            m_pNewGameLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);
            m_pHelpLavel.setVisible(true);
            m_pHelpSprite.setVisible(false);
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
        }

        /**
         * Shows the About image in place of the menu; any later touch closes it in ccTouchesBegan.
         */
        public void onAbout() {
            if (Global.g_bSoundFlag)
                playSound();

            m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
            m_pHelpLavel.setColor(new CCColor3B(255, 255, 0));
            m_pAboutLavel.setColor(new CCColor3B(255, 255, 255));

            m_bAboutViewFlag = true;

            m_pMenu.setVisible(false);
            m_pMenu.setIsTouchEnabled(false);
            m_pNewGameLavel.setVisible(false);
            m_pSoundOnLavel.setVisible(false);
            m_pAboutLavel.setVisible(false);
            m_pHelpLavel.setVisible(false);
            m_pAboutSprite.setVisible(true);

        }

        /**
         * Converts the touch to GL coordinates (origin bottom-left). With About open, any touch
         * closes it and restores the menu; with Help open, it records the drag start. It returns
         * true in every case so the layer keeps receiving the gesture.
         */
        @Override
        public boolean ccTouchesBegan(MotionEvent event) {
            CCPoint pos = CCPoint.ccp(event.getX(), event.getY());
            Director director = Director.sharedDirector();
            CCPoint _touch = director.convertToGL(pos.x, pos.y);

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

            // Both flags are checked independently, but onHelp and onAbout each hide the menu that
            // would open the other, so at most one is set.
            if (m_bHelpViewFlag) {
                if (Global.g_bSoundFlag) {
                    playSound();
                }

                // Recording the start point gives the first move event a base for its distance.
                m_HelpSpritePoint = _touch;
            }

            return true;

        }

        /**
         * While Help is open, moves the help image vertically by the finger's movement since the
         * last event, then clamps it.
         */
        @Override
        public boolean ccTouchesMoved(MotionEvent event) {

            CCPoint pos = CCPoint.ccp(event.getX(), event.getY());
            Director director = Director.sharedDirector();
            CCPoint _touch = director.convertToGL(pos.x, pos.y);

            if (m_bHelpViewFlag) {
                // scroll the help sprite vertically by the drag distance
                CCPoint moved = CCPoint.ccpSub(CCPoint.ccp(m_pHelpSprite.getPositionX(), m_pHelpSprite.getPositionY()),
                        CCPoint.ccp(0, m_HelpSpritePoint.y - _touch.y));
                // Subtracting (last y − current y) moves the image with the finger: last y 100 and
                // current y 110 give an offset of −10, which raises the image by 10.
                m_pHelpSprite.setPosition(moved.x, moved.y);

                // Clamps the centre between the top-aligned position (window height - height/2)
                // and height/2, with the sprite's scaled height. For a window 480 high and a
                // sprite 800 high, y stays between 80 and 400, so the top and bottom edges of the
                // image never come inside the screen.
                if (m_pHelpSprite.getPositionY() < m_winSize.height - m_pHelpSprite.getHeight() * scaled_height / 2) {
                    m_pHelpSprite.setPosition(m_winSize.width / 2, m_winSize.height - m_pHelpSprite.getHeight() * scaled_height / 2);
                } else if (m_pHelpSprite.getPositionY() > m_pHelpSprite.getHeight() * scaled_height / 2) {
                    m_pHelpSprite.setPosition(m_winSize.width / 2, m_pHelpSprite.getHeight() * scaled_height / 2);
                }
            }

            // The point is updated on every move, even with Help closed, so the next drag always
            // measures from a fresh base.
            m_HelpSpritePoint = _touch;
            return true;
        }
    }

	// Game 화면 레이어
	/**
	 * This class is the game main screen.
	 * Game layer holding the background sprites, the wave frames, and the ball and player state
	 * that moveScreen scrolls together.
	 */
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
        Menu m_pMenu;  //game menu
		MenuItemImage	m_pPauseButton;
        Menu m_pPauseMenu2;//option menu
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
        //Level, Sex, Start
		MenuItemImage	m_pStartItem;
        Menu m_pHelpMenu;
        MenuItemImage m_pHelpBreakItem;
		Sprite			m_pHelpSprite;
		boolean			m_bHelpViewFlag;
		Sprite			m_pAboutSprite;
		boolean			m_bAboutViewFlag;
        Menu m_pPauseMenu1;
		Label			m_pNewGameLavel;
		Label			m_pResumeLavel;
		Label			m_pHelpLavel;
		Label			m_pAboutLavel;
		MenuItemImage	m_pNewGameItem;
		MenuItemImage	m_pResumeItem;
		MenuItemImage	m_pSoundItem;
		MenuItemImage	m_pHelpItem;
		MenuItemImage	m_pAboutItem;
	    /*=====================Player Score=====================*/
		Label m_pPlayerScoreLabel;
	    /*=====================Enemy Score=====================*/
		Label m_pEnemyScoreLabel;
		/**
		 * Ball model: X is screen horizontal, Y is depth from INIT_BALL_POS_Y (player baseline) to
		 * FINAL_BALL_POS_Y (enemy baseline), Z is height. ballAnimate draws it at screen y = Y + Z
		 * × size rate.
		 */
		Global.BallInfo			m_ballInfo;					// 공 Data 구조체
	    Global.PlayerInfo m_myPlayerInfo;
	    Global.PlayerInfo m_enemyInfo;
        int m_nBallFramTime;             //공이 날아가는데 걸려야 할 체크프레임수
		int m_nMyScore;
		int m_nEnemyScore;
	    /**
	     * True from initBallParam until a serve animation releases the ball; together with
	     * m_bWinFlag it marks that the player must serve, and decideEngine uses it to pick a serve
	     * target instead of a rally shot.
	     */
	    private boolean m_bServeHitFlag;
		/**
		 * Cleared by pauseGame and at match end; onExit unschedules the timer only while this is
		 * true, because those two paths have already unscheduled it.
		 */
		boolean m_bGameIsPlaying;	// ゲーム中フラグ
        /**
         * Set by evalView; resumeGame then starts a fresh match instead of continuing.
         */
        boolean m_bRestartFlag;
	    /**
	     * True while the result panel is shown; the next touch removes it and opens the pause
	     * menu.
	     */
	    boolean m_bEvalView = false;
	    /**
	     * Winner of the last rally, which decides the server: true means the player holds the ball
	     * and serves, false means the enemy does.
	     */
	    boolean m_bWinFlag;
	    public static SoundPool m_Sound;//声明一个SoundPool  
	    private static int[] m_nSoundArray;
		// 最初のボール発射を遅延させるためのカウンタ
        int m_nFirstBallTimerDelayCount; // 개시 공이 그물가까이에 오기까지의 각 프레임수
	    /*======================for traveling screen====================*/
		float m_rMoveCount;
	    /*=======================Wave Images======================*/
		ArrayList<Texture2D> m_arrWaveImg;
		/**
		 * Index into m_arrWaveImg, advanced once per tick.
		 */
		int m_nWaveAnimateIdx;
	    /*=====================Player One Images=====================*/  
    	int m_nPlayerAnimateIdx;
    	Texture2D m_pPlayerStandTexture;
    	Texture2D m_pPlayerWithBallTexture;
    	ArrayList<Texture2D> m_arrManServeImg;
    	ArrayList<Texture2D> m_arrManJumpImg;
    	ArrayList<Texture2D> m_arrManWalkImg;
	    /*================================female=====================*/
    	Texture2D m_pFemalePlayerStandTexture;
    	Texture2D m_pFemalePlayerWithBallTexture;
    	ArrayList<Texture2D> m_arrFemaleServeImg;
    	ArrayList<Texture2D> m_arrFemaleJumpImg;
    	ArrayList<Texture2D> m_arrFemaleWalkImg;
	    /*=====================Enemy Images=====================*/
    	int m_nEnemyAnimateIdx;
    	Texture2D m_pEnemyStandTexture;
    	Texture2D m_pEnemyWithBallTexture;
    	ArrayList<Texture2D> m_arrEnemyServeImg;
    	ArrayList<Texture2D> m_arrEnemyJumpImg;
    	ArrayList<Texture2D> m_arrEnemyWalkImg;
	    /*=====================Ball Infomation=====================*/
    	int m_nBallAnimateIdx;
    	/**
    	 * Four ball frames cycled while the ball moves; frame 0 is shown when it rests.
    	 */
    	ArrayList<Texture2D> m_arrBallImg;
	    /*=====================Evalution Label=====================*/
	    ArrayList<Label>        m_arrEvalLavel;
        CCPoint    m_HelpSpritePoint;
        boolean m_bFirstHitFlag;//first hit ball
        Sprite m_pStatSprite;

		// Constructor
		public GameScene() {
			// Hides the banner for play; MainScene and SettingScene show it again.
			Global.g_Activity.hideBanner();		// 광고를 숨긴다

			// The inner loadMusic replaces the static player with the waves track; the title
			// player was already released by MainScene.onNewGame on the way to this layer.
			loadMusic();					// 음악을 Load 한다
			loadSound();					// 효과음을 Load 한다

			// All pause and settings items below are built hidden and untouchable; pauseGame and
			// onNewGame switch them on.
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
			m_pNewGameItem.setPosition(m_winSize.width/2, m_winSize.height * 5 / 6);

			m_pNewGameLavel = Label.label("New Game", "American Typewriter", 20.0f * scaled_height);
			m_pNewGameLavel.setPosition(m_winSize.width/2, m_winSize.height * 5 / 6);
			m_pNewGameLavel.setColor(new CCColor3B(255, 255, 0));
			m_pNewGameLavel.setVisible(false);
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
			m_pPauseMenu1.setPosition(0.0f, 0.0f);
			addChild(m_pPauseMenu1, 5);
			m_pPauseMenu1.setVisible(false);
			// A hidden menu also has touches disabled, so taps on the court cannot trigger its
			// invisible items.
			m_pPauseMenu1.setIsTouchEnabled(false);

			// 도움말창에서의 뒤돌기 단추
			m_pHelpBreakItem = MenuItemImage.item("gfx/help_break.png",
					"gfx/help_break.png",
					this,
					"onHelpBreak");
            m_pHelpBreakItem.setScaleX(scaled_width * 0.5f);
            m_pHelpBreakItem.setScaleY(scaled_height * 0.5f);
			// Same close-button spot as in MainScene: on 320×480, x = 300 and y = 456.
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
			// Unlike MainScene, the help image starts centred; the clamp in ccTouchesMoved keeps
			// it between top-aligned and bottom-aligned once it is dragged.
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
			// In-game settings slots at 4, 3.2, 2.4, 1.6 and 0.8 sixths of the height: 320, 256,
			// 192, 128 and 64 on a 480-pixel window.
			m_pLevelItem.setPosition(m_winSize.width/2, m_winSize.height * 3.2f / 6);

			// Global.g_nGameLevel must be one of the three levels; otherwise the label stays null
			// and the next call on it throws. The sex and mode labels below follow the same rule.
			if(Global.g_nGameLevel == Global.GAME_LEVEL.EASY_LEVEL) {
				m_pLevelLavel = Label.label("Easy", "American Typewriter", 20.0f * scaled_height);
			} else if(Global.g_nGameLevel == Global.GAME_LEVEL.MEDIUM_LEVEL) {
				m_pLevelLavel = Label.label("Medium", "American Typewriter", 20.0f * scaled_height);
			}  else if(Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL) {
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

			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER) {
				m_pSexLavel = Label.label("Male", "American Typewriter", 20.0f * scaled_width);
			} else if(Global.g_nPlayerSex == Global.PLAYER_SEX.FEMALE_PLAYER) {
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

			// The label shows the current mode; onMode cycles Touch, Tilt, Demo and back to Touch.
			if(Global.g_nGameMode == Global.GAME_MODE.DEMO_MODE) {
				m_pModeLavel = Label.label("Demo", "American Typewriter", 20.0f * scaled_height);
			} else if(Global.g_nGameMode == Global.GAME_MODE.TOUCH_MODE) {
				m_pModeLavel = Label.label("Touch", "American Typewriter", 20.0f * scaled_height);
			} else if(Global.g_nGameMode == Global.GAME_MODE.TILT_MODE) {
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

			// Result panel, centred and hidden; evalView shows it with the score labels on top at
			// z 6.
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
			// The pause button sits at x = 290 × scaled_width and 100 × scaled_height below the
			// top: (290, 380) on a 320×480 window.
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
			// Bottom-aligned: a centre at half the scaled texture height puts the beach's lower
			// edge on the screen bottom.
			m_pBeachSprite.setPosition(m_winSize.width / 2, m_pBeachSprite.getTexture().getHeight() * scaled_height / 2);
			addChild(m_pBeachSprite, 0);	// 해변

			m_pWaveSprite = Sprite.sprite("gfx/wave_1.png");
			m_pWaveSprite.setScaleX(scaled_width);
			m_pWaveSprite.setScaleY(scaled_height);
			// The wave sits on the beach: its centre is the beach height plus half the wave
			// height, all scaled by scaled_height.
			m_pWaveSprite.setPosition(m_winSize.width / 2, (m_pBeachSprite.getTexture().getHeight() + m_pWaveSprite.getTexture().getHeight() / 2) * scaled_height);
			addChild(m_pWaveSprite, 0);	// 파도

			m_pNetSprite = Sprite.sprite("gfx/net.png");
			m_pNetSprite.setScaleX(scaled_width);
			m_pNetSprite.setScaleY(scaled_height);
			// The net's centre is the beach height plus a quarter of the wave height, so it stands
			// in the lower part of the wave band.
			m_pNetSprite.setPosition(m_winSize.width / 2, (m_pBeachSprite.getTexture().getHeight() + m_pWaveSprite.getTexture().getHeight() / 4) * scaled_height);
			addChild(m_pNetSprite, 2);	// 그물

			// Both scores are at x = 20 × scaled_width; the player's at 16/20 of the height and
			// the enemy's above it at 17/20.
			m_pPlayerScoreLabel = Label.label(String.format("%d", m_nMyScore), "American Typewriter", 20.0f * scaled_height);
			m_pPlayerScoreLabel.setPosition(scaled_width * 20, m_winSize.height * 16 / 20);
			addChild(m_pPlayerScoreLabel, 1);

			m_pEnemyScoreLabel = Label.label(String.format("%d", m_nEnemyScore), "American Typewriter", 20.0f * scaled_height);
			m_pEnemyScoreLabel.setPosition(scaled_width * 20, m_winSize.height * 17 / 20);
			addChild(m_pEnemyScoreLabel, 1);

			m_pEnemySprite = Sprite.sprite("gfx/enemy_stand.png");
			m_pEnemySprite.setScaleX(scaled_width);
			m_pEnemySprite.setScaleY(scaled_height);
			// The enemy starts at 1.03/3 of the height (164.8 on 480) and the player at 1/6 (80);
			// initPlayerParam uses the same values.
			m_pEnemySprite.setPosition(m_winSize.width / 2, m_winSize.height * 1.03f / 3);
			addChild(m_pEnemySprite, 1);	// 컴퓨터캐릭

			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER) {
				// This frame is shown only until the first tick; playerAnimate then picks textures
				// from the current Global.g_nPlayerSex on every tick.
				m_pPlayerSprite = Sprite.sprite("gfx/man_serve_1.png");
			} else {
				m_pPlayerSprite = Sprite.sprite("gfx/woman_serve_1.png");
			}
			m_pPlayerSprite.setScaleX(scaled_width);
			m_pPlayerSprite.setScaleY(scaled_height);
			m_pPlayerSprite.setPosition(m_winSize.width / 2, m_winSize.height / 6);
			addChild(m_pPlayerSprite, 3);	// 유저캐릭

			m_pBallSprite = Sprite.sprite("gfx/ball_1.png");
			m_pBallSprite.setScaleX(scaled_width);
			m_pBallSprite.setScaleY(scaled_height);
			// The ball starts a little right of centre (x = 1.05 × width / 2, 168 on 320) at
			// screen y = INIT_BALL_POS_Y + INIT_BALL_POS_Z, 125 base units up.
			m_pBallSprite.setPosition(m_winSize.width * 1.05f/ 2,(Global.INIT_BALL_POS_Y + Global.INIT_BALL_POS_Z));
			addChild(m_pBallSprite, 2);	// 공

			// Textures must be loaded before the timer is scheduled, because every tick indexes
			// the frame lists.
			loadTextures();
			initGameParam();

			// The hard level runs the timer at TIMER_INTERVAL_2 and the other levels at
			// TIMER_INTERVAL_1; pause and restart paths repeat this choice.
			if(Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL) {
				this.schedule("onGameTimer", Global.TIMER_INTERVAL_2);
			} else {
				this.schedule("onGameTimer", Global.TIMER_INTERVAL_1);
			}

			isTouchEnabled_ = true;	// Touch Event 관련 메소드(targetTouch 등) 작동
			isAccelerometerEnabled_ = true;	// Tilt 관련 메소드(didAccelerate) 작동.
		}

	    /**
	     * One game tick. autoEngine decides serves, hits and targets before playerAnimate moves
	     * the characters and ballAnimate advances the ball, and moveScreen runs last so a scroll
	     * shifts the positions just computed.
	     */
	    public void onGameTimer(float dt)
	    {
	        
	        waveAnimate();       //wave animating
	        
	        autoEngine();
	        
	        playerAnimate();     //player animating      
	        
	        ballAnimate();       //ball animating 

	        moveScreen(); 
	       
	    }

	    /**
	     * Empties the frame lists when the layer leaves the stage; the textures themselves stay in
	     * the shared TextureManager cache until onDestroy clears it.
	     */
	    @Override
	    public void onExit()
	    {
	        super.onExit();
	  
	        //release images
	        if(m_arrWaveImg!=null){
	        	// removeAll with the list itself as argument removes every element, leaving an
	        	// empty list.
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
	        
	        // When the game is paused or finished the timer was already unscheduled, so it is only
	        // unscheduled here while play is running.
	        if (m_bGameIsPlaying){
	        	unschedule("onGameTimer");
	        }
	        
	    }

	    /**
	     * Starts a match: scores 0–0, the player serving (m_bWinFlag true), then characters and
	     * ball reset. m_bWinFlag must be set before the two init calls, which both read it.
	     */
	    private void initGameParam()
	    {  
	        m_bGameIsPlaying = true;
	        m_bRestartFlag = false;
	        m_bEvalView = false;
	        
	        m_nEnemyScore = m_nMyScore = 0;
	        m_pPlayerScoreLabel.setString(String.format("%d", m_nMyScore));
	        m_pEnemyScoreLabel.setString(String.format("%d", m_nEnemyScore));

	       
	        m_nWaveAnimateIdx = 0;
	        // The player serves first in every new match.
	        m_bWinFlag = true;
	        
	        // Characters before ball, matching the order used after each rally in updateBallPos.
	        initPlayerParam();
	        initBallParam();
	    }

	    /**
	     * Resets one rally: recentres the background, clears the scroll offset, puts both
	     * characters in the ready state at their start positions with speeds from mode and level,
	     * and gives the ball to the last rally's winner.
	     */
	    private void initPlayerParam()
	    {
	        
	        // Recentring here, with m_rMoveCount set to 0 below, undoes any scroll left by
	        // moveScreen, so game coordinates and screen coordinates agree again.
	        m_pSkySprite.setPosition(m_winSize.width/2, m_winSize.height/2);
	        m_pWaveSprite.setPosition(m_winSize.width/2, (m_pBeachSprite.getHeight()+m_pWaveSprite.getHeight()/2)*scaled_height);
	        m_pNetSprite.setPosition(m_winSize.width/2, (m_pBeachSprite.getHeight()+m_pWaveSprite.getHeight()/4)*scaled_height);
	        m_pBeachSprite.setPosition(m_winSize.width/2, m_pBeachSprite.getHeight()*scaled_height/2);

	        m_rMoveCount = 0;
	        /*=======================Player One Infomation===========================*/       
	        m_nPlayerAnimateIdx = 0;
	        m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_READY;
	        
	        m_myPlayerInfo.m_rPlayerPositionX = m_winSize.width/2;
	        m_myPlayerInfo.m_rTargetPositionX = m_winSize.width/2;
			m_myPlayerInfo.m_rPlayerPositionY =  m_winSize.height*1/6;

	        m_myPlayerInfo.m_nMoveDirect = 1;  
	        
	        // Demo mode overrides the level; otherwise the level picks the walk speed. If neither
	        // matches, the speed from the previous rally is kept.
	        if(Global.g_nGameMode==Global.GAME_MODE.DEMO_MODE)//demo
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_DEMO; 
	        else if(Global.g_nGameLevel==Global.GAME_LEVEL.EASY_LEVEL)//easy
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_EASY; 
	        else if(Global.g_nGameLevel==Global.GAME_LEVEL.MEDIUM_LEVEL)//medium
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_MEDIUM; 
	        else if(Global.g_nGameLevel==Global.GAME_LEVEL.HARD_LEVEL)//hard
	        	m_myPlayerInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_HARD; 

	        m_myPlayerInfo.m_rPlayerSpeedY = Global.PLAYER_JUMP_SPEED;        


	        if(Global.g_nGameMode==Global.GAME_MODE.DEMO_MODE){//demo: the player is controlled automatically
	        	m_myPlayerInfo.m_bControlAuto = true;
	        }else{
	        	m_myPlayerInfo.m_bControlAuto = false;
	        }
	        if (m_bWinFlag)
	            m_myPlayerInfo.m_bAchiveBallFlag = true;
	        else
	        	m_myPlayerInfo.m_bAchiveBallFlag = false;
	            
	        /*=======================Enemy Infomation===========================*/ 
	        
	        m_nEnemyAnimateIdx = 0;  
	        m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_READY;
	        
	        m_enemyInfo.m_rTargetPositionX  = m_winSize.width/2;
	        m_enemyInfo.m_rPlayerPositionX = m_winSize.width/2;
	        m_enemyInfo.m_rPlayerPositionY =  m_winSize.height*(1.03f)/3;

	        m_enemyInfo.m_nMoveDirect = 1;
	        
	        // Enemy walk speed is the demo speed halved and then scaled by level: 3.6, 4.2 and 4.5
	        // base units per tick for easy, medium and hard, and 3.0 in demo mode.
	        if(Global.g_nGameMode==Global.GAME_MODE.DEMO_MODE)//demo
	        	m_enemyInfo.m_rPlayerSpeedX =  Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF;
	        else {
				if(Global.g_nGameLevel==Global.GAME_LEVEL.EASY_LEVEL)//easy
					m_enemyInfo.m_rPlayerSpeedX =  Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF*1.2f;
				 else if(Global.g_nGameLevel==Global.GAME_LEVEL.MEDIUM_LEVEL)//medium
					m_enemyInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF*1.4f;
				 else if(Global.g_nGameLevel==Global.GAME_LEVEL.HARD_LEVEL)//hard
					m_enemyInfo.m_rPlayerSpeedX = Global.PLAYER_WALK_SPEED_DEMO*Global.SCALING_COEFF*1.5f;
			}          

	        // The enemy jumps at half the player's speed, 2.5 base units per frame against 5,
	        // matching the far side's half scale.
	        m_enemyInfo.m_rPlayerSpeedY = Global.PLAYER_JUMP_SPEED*Global.SCALING_COEFF;

	        m_enemyInfo.m_bControlAuto = true;//default control is auto

	        // Exactly one side holds the ball: the enemy holds it when the player lost the last
	        // rally.
	        if (m_bWinFlag)
	            m_enemyInfo.m_bAchiveBallFlag = false;
	        else
	            m_enemyInfo.m_bAchiveBallFlag = true;
	        
	    }

	    /**
	     * Puts the ball at rest for the next serve. The player serves from x = 1.05 × width / 2 at
	     * depth INIT_BALL_POS_Y, full size; the enemy serves from x = 0.95 × width / 2 at depth
	     * FINAL_BALL_POS_Y, half size. Both start at height INIT_BALL_POS_Z.
	     */
	    private void initBallParam()
	    {
	        
	        m_nBallFramTime = 0; 
	        m_rMoveCount = 0;
	        // Restarting this counter gives each rally the same 21-tick wait before an automatic
	        // serve.
	        m_nFirstBallTimerDelayCount = 0;
	        m_ballInfo.m_rFlyingTimerCount=0;
	        m_ballInfo.m_rBallFlyingTime = 0;
	       
	        m_ballInfo.m_rTargetPositionX = 0;
	        
	        // Marks the coming shot as a serve for decideEngine and for the touch and tilt serve
	        // checks.
	        m_bServeHitFlag = true;
	       
	        m_nBallAnimateIdx = 0;
	                

	        m_ballInfo.m_bIsMoving = false;     
	        m_ballInfo.m_nBallFallNum = 0;
	        
	        m_ballInfo.m_rBallSpeedX = 0;
	        m_ballInfo.m_rBallSpeedY = 0;
	        m_ballInfo.m_rBallSpeedZ = 0;

	        
	        if (m_bWinFlag){
	            m_ballInfo.m_rBallPosX = m_winSize.width*1.05f/2;
	            m_ballInfo.m_rBallSizeRate = 1.0f;
	            m_ballInfo.m_rBallPosY = Global.INIT_BALL_POS_Y;
	            m_ballInfo.m_rBallPosZ = Global.INIT_BALL_POS_Z;
	        }else{
	            // 0.95 and 1.05 place the two serve positions symmetrically about the centre: 152
	            // and 168 on a 320-wide window.
	            m_ballInfo.m_rBallPosX = m_winSize.width*0.95f/2;
	            m_ballInfo.m_rBallSizeRate = Global.SCALING_COEFF;
	            m_ballInfo.m_rBallPosY = Global.FINAL_BALL_POS_Y;
	            m_ballInfo.m_rBallPosZ = Global.INIT_BALL_POS_Z;
	        }
	        

	    }

	    /**
	     * Creates the match music from R.raw.waves into the shared static player and starts it
	     * looping only when sound is on; a null player is skipped.
	     */
	    private  void loadMusic() {
		    // Replaces the static reference; the pause and sound handlers then act on this player.
		    m_pMusicPlayer = MediaPlayer.create(Director.sharedDirector().getActivity(), R.raw.waves);  
		    if (Global.g_bSoundFlag && m_pMusicPlayer != null) {  
		        // play the background music in a loop when sound is enabled
		    	m_pMusicPlayer.start();  
		    	m_pMusicPlayer.setLooping(true);  
		    }  
		}	    

	    /**
	     * Loads the seven effects; playSound indexes this array with Global.SOUND_TYPE values, so
	     * those constants must stay within 0..6 and match this order.
	     */
	    private void  loadSound() {
	        //初始化声音  
	         if (m_Sound != null) m_Sound.release();
	         // With one stream, only one effect plays at a time.
	         m_Sound = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
	         m_nSoundArray= new int[7];
	         m_nSoundArray[0]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.miss, 1);
	         m_nSoundArray[1]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.whistle, 1);
	         m_nSoundArray[2]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.hit, 1);
	         m_nSoundArray[3]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.score, 1); 
	         m_nSoundArray[4]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.grunt_female, 1);
	         m_nSoundArray[5]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.grunt_male, 1);
	         m_nSoundArray[6]  = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.music14, 1);
	      
	    }

	    /**
	     * Returns early when sound is off; the callers' own flag checks make this a second guard.
	     */
	    private void playSound(int nSound) {  
	        // play sound  

	        if(!Global.g_bSoundFlag)  
	            return;  

	        // Plays the sample once at full volume, priority 0, no loop, normal rate.
	        m_Sound.play (m_nSoundArray[nSound], 1, 1, 0, 0, 1); 
	    }    

	    /**
	     * Fills the frame lists the animations index: 4 wave, 4 serve, 8 jump and 10 walk frames
	     * for each player sex, and 4 serve, 10 jump and 8 walk frames for the enemy, plus 4 ball
	     * frames. The animation code takes its loop lengths and jump midpoints from these sizes.
	     */
	    private void loadTextures()
	    {
	       
	        
	        /*===============load image===========*/

	        m_arrWaveImg = new ArrayList<Texture2D>();

	        // File names run from _1 to _4; the index is offset by one because the loop counts
	        // from 0.
	        for ( int i = 0; i < 4; ++i)
	        {
	            Texture2D pTexture2 = null;
	            pTexture2 = TextureManager.sharedTextureManager().addImage(String.format("gfx/wave_%d.png", i+1));
	            m_arrWaveImg.add(pTexture2);
	        }

	        
	        m_pPlayerStandTexture = TextureManager.sharedTextureManager().addImage("gfx/man_stand.png");
	        // The with-ball pose reuses the first serve frame.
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
	      
	        // The enemy has 10 jump frames, so its jump rises for 5 frames and falls for 5,
	        // against 4 and 4 for the player.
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

		/**
		 * Scrolls the sky, wave, net and beach sprites by Global.BACKGROUND_MOVE_SPEED per call.
		 * It shifts the ball and both players by the same amount, so the drawn scene and the game
		 * coordinates stay aligned. While the ball comes down (vertical speed zero or negative)
		 * left of scaled_width*80 or right of scaled_width*240, the background scrolls toward it;
		 * while the ball rises, it scrolls back to the centre.
		 */
		private void moveScreen() {
        	// Ball left of 80 × scaled_width and not rising: the background steps right by
        	// BACKGROUND_MOVE_SPEED per tick until the sky centre reaches 240 × scaled_width. On
        	// 320×480 with speed 2, the sky moves from 160 to 240 in 40 ticks.
        	if(m_ballInfo.m_rBallPosX < scaled_width*80 && m_ballInfo.m_rBallSpeedY <= 0) {
        		// At most one of the four blocks runs per call: the first and third need vertical
        		// speed ≤ 0 and the second and fourth need it > 0, while within each pair the
        		// ball-x and sky-x conditions exclude each other.
        		if( m_pSkySprite.getPositionX() < scaled_width*240 ) {
	        		m_pSkySprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		m_pWaveSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		
	        		m_pNetSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		m_pBeachSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		
	        		// Every game-coordinate X moves by the same step as the sprites, so
	        		// characters, ball and targets stay over the same spot of sand.
	        		m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX + Global.BACKGROUND_MOVE_SPEED;
					m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
	        	
					// Accumulates the offset so decideEngine and the tilt serve can add it to
					// targets chosen in unscrolled coordinates.
					m_rMoveCount = m_rMoveCount + Global.BACKGROUND_MOVE_SPEED;
        		} else {
        			// Once the limit is reached, the four sprites are held at 240 × scaled_width;
        			// game coordinates are not shifted in this branch.
        			m_pSkySprite.setPosition(scaled_width*240, m_winSize.height/2);
        			m_pWaveSprite.setPosition(scaled_width*240, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
        			m_pNetSprite.setPosition(scaled_width*240, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/4));
        			m_pBeachSprite.setPosition(scaled_width*240, scaled_height*(m_pBeachSprite.getHeight()/2));
        			
        		}
        	}
	        	// A rising ball with the background shifted right scrolls everything back left one
	        	// step per tick toward the centre.
	        	if(m_pSkySprite.getPositionX( ) > m_winSize.width/2 && m_ballInfo.m_rBallSpeedY > 0) {
	        		if( m_pSkySprite.getPositionX() > m_winSize.width/2 ) {
		        		m_pSkySprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pWaveSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
		        		m_pNetSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pBeachSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
						m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						
						m_rMoveCount = m_rMoveCount - Global.BACKGROUND_MOVE_SPEED;
	        		} else {
	        			m_pSkySprite.setPosition(m_winSize.width/2, m_winSize.height/2);
	        			m_pWaveSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
	        			m_pNetSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/4));
	        			m_pBeachSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight()/2));
	        		}
	        	}
	        	// Mirror of the first block: ball right of 240 × scaled_width and not rising
	        	// scrolls left until the sky centre reaches 80 × scaled_width.
	        	if(m_ballInfo.m_rBallPosX > scaled_width*240 && m_ballInfo.m_rBallSpeedY <= 0) {
	        		if(m_pSkySprite.getPositionX( ) > scaled_width*80) {
		        		m_pSkySprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pWaveSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
		        		m_pNetSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pBeachSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
						m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						
						m_rMoveCount = m_rMoveCount - Global.BACKGROUND_MOVE_SPEED;
	        		} else {
	        			// At the left limit all four sprites are held at 80 × scaled_width.
	        			m_pSkySprite.setPosition(scaled_width*80, m_winSize.height/2);
	        			m_pWaveSprite.setPosition(scaled_width*80, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
	        			m_pNetSprite.setPosition(scaled_width*80, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/4));
	        			m_pBeachSprite.setPosition(scaled_width*80, scaled_height*(m_pBeachSprite.getHeight()/2));
	        		}
	        	}
	        	// Mirror of the second block: a rising ball with the background shifted left
	        	// scrolls it back right toward the centre.
	        	if(m_pSkySprite.getPositionX( ) < m_winSize.width/2 && m_ballInfo.m_rBallSpeedY > 0) {
	        		if(m_pSkySprite.getPositionX( ) < m_winSize.width/2) {
		        		m_pSkySprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpAdd( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pWaveSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpAdd( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
		        		m_pNetSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpAdd( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pBeachSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpAdd( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
						m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX + Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
						
						m_rMoveCount = m_rMoveCount + Global.BACKGROUND_MOVE_SPEED;
	        		} else {
	        			m_pSkySprite.setPosition(m_winSize.width/2, m_winSize.height/2);
	        			m_pWaveSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
	        			m_pNetSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/4));
	        			m_pBeachSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight()/2));
	        		}
	        	}
        }

		/**
		 * The index is advanced before use, so the first tick shows frame 1 and the sequence runs
		 * 1, 2, 3, 0.
		 */
		private void waveAnimate() {
			m_nWaveAnimateIdx++;
			if(m_nWaveAnimateIdx >= m_arrWaveImg.size()) {
				m_nWaveAnimateIdx = 0;
			}
			
			// The wave sprite keeps its position; only its texture changes.
			m_pWaveSprite.setTexture(m_arrWaveImg.get(m_nWaveAnimateIdx));			
		}

    	private void playerAnimate() {
    		// A player standing away from its target starts walking (state 2)
    		if((m_myPlayerInfo.m_rTargetPositionX != m_myPlayerInfo.m_rPlayerPositionX) && (m_myPlayerInfo.m_playerState == Global.PLAYER_STATE.PLAYER_STAND || m_myPlayerInfo.m_playerState == Global.PLAYER_STATE.PLAYER_READY))
    			m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_WALK;

    		// The player's state picks the texture for this tick and may move the player or
    		// release the ball. States set elsewhere (serve, jump, walk) advance here; happy and
    		// cry have no case and keep the current texture.
    		switch(m_myPlayerInfo.m_playerState)
    		{
    		case Global.PLAYER_STATE.PLAYER_SERVE: // serve
	    	{
    			// The whistle plays on the first serve frame only; the ball is released after the
    			// last of the four.
    			if(Global.g_bSoundFlag)
    				if(m_nPlayerAnimateIdx == 0)//start serve ani
    					playSound(Global.SOUND_TYPE.WHISTLE_SOUND);
    			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER)
    			{
	    			m_pPlayerSprite.setTexture(m_arrManServeImg.get(m_nPlayerAnimateIdx));
					m_nPlayerAnimateIdx ++;
					// Trace: frames 0 to 3 are shown on four ticks; after the fourth the index
					// reaches 4, the ball starts moving, the serve flag clears and the player
					// stands.
					if(m_nPlayerAnimateIdx >= m_arrManServeImg.size())
					{
						m_nPlayerAnimateIdx = 0;
						m_ballInfo.m_bIsMoving = true;
						m_bServeHitFlag = false;
						m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
						if(Global.g_bSoundFlag)
							playSound(Global.SOUND_TYPE.HIT_SOUND);
					}
    			}
    			else
    			{
    				m_pPlayerSprite.setTexture(m_arrFemaleServeImg.get(m_nPlayerAnimateIdx));
					m_nPlayerAnimateIdx ++;
					if(m_nPlayerAnimateIdx >= m_arrFemaleServeImg.size())
					{
						m_nPlayerAnimateIdx = 0;
						m_ballInfo.m_bIsMoving = true;
						m_bServeHitFlag = false;
						m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
						if(Global.g_bSoundFlag)
							playSound(Global.SOUND_TYPE.HIT_SOUND);
					}
    			}
    			break;
	    	}
    		// Walking: the frame index wraps before use because it can enter this state from a
    		// larger value; then the player steps toward the target or snaps onto it.
    		case Global.PLAYER_STATE.PLAYER_WALK: // walk
    		{
    			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER)
    			{
	    			// Wrapping before the lookup keeps the index inside the 10 walk frames.
	    			if (m_nPlayerAnimateIdx >= m_arrManWalkImg.size())
	    				m_nPlayerAnimateIdx = 0;
	    			m_pPlayerSprite.setTexture(m_arrManWalkImg.get(m_nPlayerAnimateIdx));
    			}
    			else
    			{
    				if (m_nPlayerAnimateIdx >= m_arrFemaleWalkImg.size())
	    				m_nPlayerAnimateIdx = 0;
	    			m_pPlayerSprite.setTexture(m_arrFemaleWalkImg.get(m_nPlayerAnimateIdx));
    			}
	    		// If the next step would pass the target, the player snaps onto it and stands.
	    		// Trace: position 100, target 110, speed 20, direction +1 gives 120 > 110, so the
	    		// position becomes 110. A direction pointing away from the target also lands in a
	    		// snap branch, so a walk started with a stale direction ends on the next tick.
	    		if(m_myPlayerInfo.m_rPlayerPositionX + m_myPlayerInfo.m_rPlayerSpeedX*m_myPlayerInfo.m_nMoveDirect > m_myPlayerInfo.m_rTargetPositionX && m_myPlayerInfo.m_nMoveDirect > 0)
				{
					m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rTargetPositionX;
					m_nPlayerAnimateIdx = 0;
					m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
				}
				else if(m_myPlayerInfo.m_rPlayerPositionX + m_myPlayerInfo.m_rPlayerSpeedX*m_myPlayerInfo.m_nMoveDirect < m_myPlayerInfo.m_rTargetPositionX && m_myPlayerInfo.m_nMoveDirect < 0)
				{
					m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rTargetPositionX;
					m_nPlayerAnimateIdx = 0;
					m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
				}
				else
				{
					m_myPlayerInfo.m_rPlayerPositionX += m_myPlayerInfo.m_rPlayerSpeedX*m_myPlayerInfo.m_nMoveDirect;
					m_nPlayerAnimateIdx ++;
				}
				break;
    		}
    		// Ready keeps the player still; the texture shows the ball only for the side that
    		// serves next.
    		case Global.PLAYER_STATE.PLAYER_READY: // stand, possibly holding the ball
    		{
    			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER)
    			{
    				if(m_myPlayerInfo.m_bAchiveBallFlag)
	    				m_pPlayerSprite.setTexture(m_pPlayerWithBallTexture);
	    			else
	    				m_pPlayerSprite.setTexture(m_pPlayerStandTexture);
    			}
    			else
    			{   				
    				if(m_myPlayerInfo.m_bAchiveBallFlag)
	    				m_pPlayerSprite.setTexture(m_pFemalePlayerWithBallTexture);
	    			else
	    				m_pPlayerSprite.setTexture(m_pFemalePlayerStandTexture);
    			}
    			
    			break;
    		}
    		// Standing always shows the plain pose, since the ball has left the player's hands.
    		case Global.PLAYER_STATE.PLAYER_STAND: // stand
    		{
    			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER)
    				m_pPlayerSprite.setTexture(m_pPlayerStandTexture);
    			else
    				m_pPlayerSprite.setTexture(m_pFemalePlayerStandTexture);
    			break;
    		}
    		// With 8 frames, frames 0–3 add the jump speed and 4–7 subtract it, so the player
    		// lands at the same Y after 8 ticks.
    		case Global.PLAYER_STATE.PLAYER_JUMP: // jump: rise for the first half of the frames, fall for the rest
    		{
    			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER)
    			{
	    			m_pPlayerSprite.setTexture(m_arrManJumpImg.get(m_nPlayerAnimateIdx));
	    			// Integer division: size 8 gives 4, so the rise and the fall take the same
	    			// number of frames.
	    			if(m_nPlayerAnimateIdx < m_arrManJumpImg.size()/2)
	    				m_myPlayerInfo.m_rPlayerPositionY += m_myPlayerInfo.m_rPlayerSpeedY;
	    			else
	    				m_myPlayerInfo.m_rPlayerPositionY -= m_myPlayerInfo.m_rPlayerSpeedY;
	    			m_nPlayerAnimateIdx ++;
	    			if(m_nPlayerAnimateIdx >= m_arrManJumpImg.size())
	    			{
	    				m_nPlayerAnimateIdx = 0;
	    				m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
	    			}
    			}
    			else
    			{
    				m_pPlayerSprite.setTexture(m_arrFemaleJumpImg.get(m_nPlayerAnimateIdx));
	    			if(m_nPlayerAnimateIdx < m_arrFemaleJumpImg.size()/2)
	    				m_myPlayerInfo.m_rPlayerPositionY += m_myPlayerInfo.m_rPlayerSpeedY;
	    			else
	    				m_myPlayerInfo.m_rPlayerPositionY -= m_myPlayerInfo.m_rPlayerSpeedY;

	    			m_nPlayerAnimateIdx ++;
	    			if(m_nPlayerAnimateIdx >= m_arrFemaleJumpImg.size())
	    			{
	    				m_nPlayerAnimateIdx = 0;
	    				m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
	    			}
    			}
    		} 
    			break;
    		}
    		// Scale and position are reapplied every tick from the player model, so moveScreen and
    		// the state code only need to change the numbers.
    		m_pPlayerSprite.setScaleX(BeachVolleyBall.scaled_width);
			m_pPlayerSprite.setScaleY(BeachVolleyBall.scaled_height);
    		m_pPlayerSprite.setPosition(m_myPlayerInfo.m_rPlayerPositionX, m_myPlayerInfo.m_rPlayerPositionY);
    		//////////////////////////////////////////Enemy Animate/////////////////////////////////////////////
    		if((m_enemyInfo.m_rTargetPositionX != m_enemyInfo.m_rPlayerPositionX) && (m_enemyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_STAND || m_enemyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_READY))
    			m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_WALK;

    		// The enemy runs the same state machine with its own frame index and a single set of
    		// textures.
    		switch(m_enemyInfo.m_playerState)
    		{
    		case Global.PLAYER_STATE.PLAYER_SERVE: // serve
	    	{
    			if(Global.g_bSoundFlag)
    				if(m_nEnemyAnimateIdx == 0)//start serve ani
    					playSound(Global.SOUND_TYPE.WHISTLE_SOUND);
	    		m_pEnemySprite.setTexture(m_arrEnemyServeImg.get(m_nEnemyAnimateIdx));
				m_nEnemyAnimateIdx ++;
				if(m_nEnemyAnimateIdx >= m_arrEnemyServeImg.size())
				{
					m_nEnemyAnimateIdx = 0;
					m_ballInfo.m_bIsMoving = true;
					m_bServeHitFlag = false;
					m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
					if(Global.g_bSoundFlag)
						playSound(Global.SOUND_TYPE.HIT_SOUND);
				}
				break;
	    	}
    		case Global.PLAYER_STATE.PLAYER_WALK: // walk
    		{
    			// Here the lookup uses the index before it is wrapped; the wrap after each step
    			// keeps it inside the 8 walk frames while walking continues.
    			m_pEnemySprite.setTexture(m_arrEnemyWalkImg.get(m_nEnemyAnimateIdx));
	    		if(m_enemyInfo.m_rPlayerPositionX + m_enemyInfo.m_rPlayerSpeedX*m_enemyInfo.m_nMoveDirect > m_enemyInfo.m_rTargetPositionX && m_enemyInfo.m_nMoveDirect > 0)
				{
					m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rTargetPositionX;
					m_nEnemyAnimateIdx = 0;
					m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
				}
				else if(m_enemyInfo.m_rPlayerPositionX + m_enemyInfo.m_rPlayerSpeedX*m_enemyInfo.m_nMoveDirect < m_enemyInfo.m_rTargetPositionX && m_enemyInfo.m_nMoveDirect < 0)
				{
					m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rTargetPositionX;
					m_nEnemyAnimateIdx = 0;
					m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
				}
				else
				{	
					m_enemyInfo.m_rPlayerPositionX += m_enemyInfo.m_rPlayerSpeedX*m_enemyInfo.m_nMoveDirect;
					// Stepping and wrapping: after frame 7 the index returns to 0.
					m_nEnemyAnimateIdx = m_nEnemyAnimateIdx + 1;
					if (m_nEnemyAnimateIdx >= m_arrEnemyWalkImg.size())
	    				m_nEnemyAnimateIdx = 0;					
				}
				// The walk case sets the position early; the lines after the switch set it again
				// for every state.
				m_pEnemySprite.setPosition(m_enemyInfo.m_rPlayerPositionX, m_enemyInfo.m_rPlayerPositionY);
				break;
    		}
    		case Global.PLAYER_STATE.PLAYER_READY: // stand, possibly holding the ball
    		{
    			if(m_enemyInfo.m_bAchiveBallFlag)
    				m_pEnemySprite.setTexture(m_pEnemyWithBallTexture);
    			else
    				m_pEnemySprite.setTexture(m_pEnemyStandTexture);
    			break;
    		}
    		case Global.PLAYER_STATE.PLAYER_STAND: // stand
    		{
    			m_pEnemySprite.setTexture(m_pEnemyStandTexture);
    			break;
    		}
    		case Global.PLAYER_STATE.PLAYER_JUMP: // jump: rise for the first half of the frames, fall for the rest
    		{
    			m_pEnemySprite.setTexture(m_arrEnemyJumpImg.get(m_nEnemyAnimateIdx));
    			if(m_nEnemyAnimateIdx < m_arrEnemyJumpImg.size()/2)
    				m_enemyInfo.m_rPlayerPositionY += m_enemyInfo.m_rPlayerSpeedY;
    			else
    				m_enemyInfo.m_rPlayerPositionY -= m_enemyInfo.m_rPlayerSpeedY;
    			m_nEnemyAnimateIdx ++;
    			if(m_nEnemyAnimateIdx >= m_arrEnemyJumpImg.size())
    			{	
    				m_nEnemyAnimateIdx = 0;  
    				m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_STAND;
    			}
    		} 
    			break;
    		}
    		m_pEnemySprite.setScaleX(BeachVolleyBall.scaled_width);
			m_pEnemySprite.setScaleY(BeachVolleyBall.scaled_height);
    		m_pEnemySprite.setPosition(m_enemyInfo.m_rPlayerPositionX, m_enemyInfo.m_rPlayerPositionY);
    	}

    	/**
    	 * Animates the ball only while it moves, then scales and places it from the ball model and
    	 * reorders the sprites so the ball is drawn behind or in front of the enemy, net and
    	 * player according to its depth.
    	 */
    	private void ballAnimate()
    	{
    		if(m_ballInfo.m_bIsMoving)/////////////////////////ball animate
    		{
    			m_pBallSprite.setTexture(m_arrBallImg.get(m_nBallAnimateIdx));
				m_nBallAnimateIdx ++;
				if(m_nBallAnimateIdx >= m_arrBallImg.size())
					m_nBallAnimateIdx = 0;
				updateBallPos();   			
    		}
    		else
    		{
    			m_pBallSprite.setTexture(m_arrBallImg.get(0));
    		}
    		
    		// Size follows depth: with the base scale 0.3 × scaled_height, the ball is drawn at
    		// that scale near the player and at half of it at the far baseline.
    		m_pBallSprite.setScaleX(Global.INIT_BALL_SIZE*m_ballInfo.m_rBallSizeRate);
    		m_pBallSprite.setScaleY(m_pBallSprite.getScaleX());
    		
    		// Screen y adds the perspective-scaled height: at the player's serve, Y = 25 and Z =
    		// 100 with rate 1 give 125 base units.
    		m_pBallSprite.setPosition(m_ballInfo.m_rBallPosX, m_ballInfo.m_rBallPosY + m_ballInfo.m_rBallPosZ*m_ballInfo.m_rBallSizeRate);
    		
    		// Draw order of ball, enemy, net and player follows the ball's depth on the court
    		if(m_ballInfo.m_rBallPosY > Global.FINAL_BALL_POS_Y + 10*BeachVolleyBall.scaled_width)
    		{
    			reorderChild(m_pBallSprite, 0);
    			reorderChild(m_pEnemySprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    		}
    		else if (m_ballInfo.m_rBallPosY >= Global.INIT_BALL_POS_Y + (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y)/2)
    		{
    			reorderChild(m_pEnemySprite, 0);
    			reorderChild(m_pBallSprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    		}
    		else if (m_ballInfo.m_rBallPosY >= Global.INIT_BALL_POS_Y + 30*BeachVolleyBall.scaled_width)
    		{
	    		reorderChild(m_pEnemySprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			reorderChild(m_pBallSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    		}
    		else
    		{
	    		reorderChild(m_pEnemySprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    			reorderChild(m_pBallSprite, 4);
    		}
    	}

		/**
		 * ボールの位置を更新
		 */
		private void updateBallPos(){

			// ボールの軌道を計算
			// ===========================================================================================
			m_ballInfo.m_rFlyingTimerCount += 1 ;														// タイマーを進める

			// 打点の位置に則して、ボールの大きさを調整
			m_ballInfo.m_rBallSizeRate = 1 - Global.SCALING_COEFF * (m_ballInfo.m_rBallPosY - Global.INIT_BALL_POS_Y) / (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y);
			
			// xの現在値 = xの初期値 + X速度 * 経過時間
			m_ballInfo.m_rBallPosX += m_ballInfo.m_rBallSpeedX;		// X軸速度
			// yの現在値 = yの初期値 + Y速度 * 経過時間
			m_ballInfo.m_rBallPosY += m_ballInfo.m_rBallSpeedY;		// Y軸速度

			// zの現在値 = zの初期値 + Z速度 * 経過時間 - 0.5 * 重力（定数）* 経過時間の2乗
			if( m_ballInfo.m_nBallFallNum == 0 ){
				// First flight starts from the serve height INIT_BALL_POS_Z. In base units one
				// shot has vz ≈ 23.9 and g = 1.6, so Z = 100 + 23.9t − 0.8t², which reaches 0
				// after about 33.6 ticks; the size rate above runs from 1 at Y = 25 to 0.5 at Y =
				// 120.
				m_ballInfo.m_rBallPosZ = (float)(Global.INIT_BALL_POS_Z + m_ballInfo.m_rBallSpeedZ * m_ballInfo.m_rFlyingTimerCount - Global.ACCELERATION_COEFF * 0.5f * Math.pow( m_ballInfo.m_rFlyingTimerCount, 2));	// Z軸速度
			}else{
				// After a landing the arc restarts from the ground with the timer reset and vz
				// halved, so each later bounce is lower and shorter than the one before.
				m_ballInfo.m_rBallPosZ = (float)(m_ballInfo.m_rBallSpeedZ * m_ballInfo.m_rFlyingTimerCount - Global.ACCELERATION_COEFF * 0.5 * Math.pow( m_ballInfo.m_rFlyingTimerCount, 2));	// Z軸速度
			}

			//===========================================================================================

			// ボールが着地した時
			if( m_ballInfo.m_rBallPosZ <= 0.0f ){

				// ボールの落下回数を加算
				m_ballInfo.m_nBallFallNum++;

				// The miss sound plays only at the first landing, not at each later bounce.
				if( m_ballInfo.m_nBallFallNum == 1 ){
					if (Global.g_bSoundFlag){
						// サウンドを鳴らす
						playSound(Global.SOUND_TYPE.MISS_SOUND);
					}
				}
				
				// タイマーをリセット
				m_ballInfo.m_rFlyingTimerCount = 0.0f;

				// Z方向の速度を減衰
				m_ballInfo.m_rBallSpeedZ *= 0.5f;
				
				// ボールがバウンドした時にXYの速度を激減させる
				m_ballInfo.m_rBallSpeedX *= 0.02;
				// Both ground speeds keep 2% per bounce: a depth speed of 3.5 becomes 0.07 after
				// the first landing, so the ball nearly stops where it landed.
				m_ballInfo.m_rBallSpeedY *= 0.02;
				
				
				// The tenth landing ends the rally. A ball lying at or beyond FINAL_BALL_POS_Y
				// scores for the player and gives the next serve to the player; anything nearer
				// scores for the enemy.
				if( m_ballInfo.m_nBallFallNum >= 10 ){		// 10回バウンドしたら、リセット

					// 勝って得点がすすむ
					if( m_ballInfo.m_rBallPosY >= Global.FINAL_BALL_POS_Y ){
						// m_bWinFlag is set before initBallParam and initPlayerParam run, because
						// both read it to place the ball with the next server.
						m_bWinFlag = true;
						m_pPlayerScoreLabel.setString( String.format( "%d", ++m_nMyScore) );
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(Global.SOUND_TYPE.SCORE_SOUND);
						}
					}else{
						m_bWinFlag = false;
						m_pEnemyScoreLabel.setString( String.format( "%d", ++m_nEnemyScore) );
					}

					// ボール系初期化
					initBallParam();

					// 自プレイヤーパラメータの初期化
					initPlayerParam();
					
					
					// 勝負強制終了
					// ===========================================
					if( (m_nMyScore >= 15 || m_nEnemyScore >= 15)
							&& Math.abs(m_nMyScore - m_nEnemyScore) >= 2
					){
						// The match ends at 15 or more points with a lead of at least 2: 15–13
						// ends it, while 15–14 plays on until, for example, 16–14.
						if( m_nMyScore - m_nEnemyScore > 0 ){
							// プレイヤーは、勝利確定
							m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_HAPPY;
							
							// Unscheduling stops further ticks, and clearing m_bGameIsPlaying
							// keeps onExit from unscheduling a second time.
							unschedule("onGameTimer");
							// 勝負を終わらせる
							m_bGameIsPlaying = false;	// ゲーム中フラグをＯＦＦ
							evalView();
						}else{
							// 敵が勝利確定
							m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_CRY;

							unschedule("onGameTimer");
							// 勝負を終わらせる
							m_bGameIsPlaying = false;	// ゲーム中フラグをＯＦＦ
							evalView();
						}
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(Global.SOUND_TYPE.END_SOUND);
						}
					}
					// ==================================
				}else if( m_ballInfo.m_nBallFallNum == 2 ){		// 2回バウンドしたら、プレイヤーと敵の姿勢を初期化

					// 敵の移動
					m_enemyInfo.m_rTargetPositionX = m_winSize.width / 2;
					// At the second landing both characters walk back to the centre;
					// playerAnimate's snap rule ends the walk correctly even though the direction
					// is not updated here.
					m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_WALK;

					// 自プレイヤーの移動
					m_myPlayerInfo.m_rTargetPositionX = m_winSize.width / 2;
					m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_WALK;

				}
			}
		}

		// 自動プレイ
		private void autoEngine(){
			// プレイヤー側のエンジン
			if( Global.g_nGameMode == Global.GAME_MODE.DEMO_MODE ){
				// Demo mode, player serving: after the delay, decideEngine picks a serve target
				// and a new position, and the serve state starts. m_bIsMoving stays false until
				// the serve's last frame, so this runs again on each of those four ticks and
				// redraws the random target; the last draw before release is the one used.
				if( m_bWinFlag == true ){
					// Counts up to 21 ticks before the first serve of the rally.
					if( m_nFirstBallTimerDelayCount <= 20 ){	// フレーム数が一定値より小さい時
						// 時間をカウントアップ
						m_nFirstBallTimerDelayCount++;
					}else{
						// サーブを打つ
						if( m_ballInfo.m_bIsMoving == false ){
							// サービスを打つ
							decideEngine(Global.DECIDE_MODE.HIT_DECIDE, true);
							// MOVE_DECIDE gives the player a random spot to walk to after serving;
							// the walk starts once the serve ends and the player stands.
							decideEngine(Global.DECIDE_MODE.MOVE_DECIDE, true);
							// サーブの姿勢にする
							m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_SERVE;
						}
					}
				}
				// While the ball comes toward the player, the demo player walks to the ball's
				// landing target.
				if( m_ballInfo.m_rBallSpeedY < 0 && m_ballInfo.m_bIsMoving ){
					m_myPlayerInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX;
					// 移動方向をセット
					if( m_myPlayerInfo.m_rTargetPositionX > m_myPlayerInfo.m_rPlayerPositionX ){
						m_myPlayerInfo.m_nMoveDirect = 1;
					}else{
						m_myPlayerInfo.m_nMoveDirect = -1;
					}
				}
				// ボールが打てる高さにある場合
				if( m_ballInfo.m_rBallPosY <= Global.INIT_BALL_POS_Y + ( Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y ) / 2
						&& m_ballInfo.m_bIsMoving == true
						&& m_ballInfo.m_rBallPosZ < Global.INIT_BALL_POS_Z + Global.JUMP_ABLE_Z
						&& m_ballInfo.m_rBallPosZ > Global.INIT_BALL_POS_Z
						&& m_myPlayerInfo.m_playerState != Global.PLAYER_STATE.PLAYER_JUMP
				){
					// ボールを打つ範囲にキャラクターがいたら打つ
					if( m_ballInfo.m_rBallPosX > m_myPlayerInfo.m_rPlayerPositionX - ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
						&& m_ballInfo.m_rBallPosX < m_myPlayerInfo.m_rPlayerPositionX + ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
					){
						// 打ち返す先と移動先を決める
						decideEngine(Global.DECIDE_MODE.HIT_DECIDE, true);
						// The hit window requires the near half (Y at most the midpoint 72.5 in
						// base units), a moving ball, a height strictly between 100 and 120, and a
						// player not already jumping. The hit also needs the ball within half the
						// player's scaled sprite width of the player's centre.
						decideEngine(Global.DECIDE_MODE.MOVE_DECIDE, true);
						
						// Restarting the flight timer restarts the arc from INIT_BALL_POS_Z with
						// the new speeds, whatever height inside the window the ball was at.
						m_ballInfo.m_rFlyingTimerCount = 0;
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(Global.SOUND_TYPE.HIT_SOUND);
						}
					}
					// 打つ姿勢にする
					m_nPlayerAnimateIdx = 0;
					// The player jumps whenever the ball is in the window, even out of reach, and
					// a missed jump plays its full animation.
					m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_JUMP;
				}
			}else{
				// 自プレイヤーの動き
				// ボールが打てる高さにある場合
				if( m_ballInfo.m_rBallPosY <= Global.INIT_BALL_POS_Y + ( Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y ) / 2
						&& m_ballInfo.m_bIsMoving == true
						&& m_ballInfo.m_rBallPosZ < Global.INIT_BALL_POS_Z + Global.JUMP_ABLE_Z
						&& m_ballInfo.m_rBallPosZ > Global.INIT_BALL_POS_Z
						&& m_myPlayerInfo.m_playerState != Global.PLAYER_STATE.PLAYER_JUMP
				){
					// ボールを打つ範囲にキャラクターがいたら打つ
					if( m_ballInfo.m_rBallPosX > m_myPlayerInfo.m_rPlayerPositionX - ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
						&& m_ballInfo.m_rBallPosX < m_myPlayerInfo.m_rPlayerPositionX + ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
					){
						// ボールが当たった位置に応じて打ち返す先を計算
						float rX;
						// Touch and tilt modes aim by where the ball meets the player: the offset
						// divided by the half width gives a fraction between −1 and 1 that scales
						// the distance to the court edge on that side.
						if( m_ballInfo.m_rBallPosX - m_myPlayerInfo.m_rPlayerPositionX >= 0 ){
							// Trace on a 320-wide window with ARENA_WIDTH 300: the edge margin is
							// 10. Player at 160, ball 20 to the right and half width 40 give 0.5 ×
							// (320 − 10 − 160) = 75, so rX = 235.
							rX = (m_ballInfo.m_rBallPosX - m_myPlayerInfo.m_rPlayerPositionX) / (m_pPlayerSprite.getWidth() * m_pPlayerSprite.getScaleX() * 0.5f) * (m_winSize.width - (m_winSize.width - Global.ARENA_WIDTH) / 2 - m_myPlayerInfo.m_rPlayerPositionX) + m_myPlayerInfo.m_rPlayerPositionX;
						}else{
							rX = (m_ballInfo.m_rBallPosX - m_myPlayerInfo.m_rPlayerPositionX) / (m_pPlayerSprite.getWidth() * m_pPlayerSprite.getScaleX() * 0.5f) * (m_myPlayerInfo.m_rPlayerPositionX - (m_winSize.width - Global.ARENA_WIDTH) / 2) + m_myPlayerInfo.m_rPlayerPositionX;
						}
						// コートからはみ出さない
						if( rX > m_winSize.width / 2 + (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2){
							// Clamped to the far court, width/2 ± ARENA_WIDTH × SCALING_COEFF / 2:
							// 85 to 235 on 320 wide, so the traced 235 stays as it is.
							rX = (m_winSize.width + (Global.ARENA_WIDTH * Global.SCALING_COEFF ) ) / 2;
						}else if( rX < m_winSize.width / 2 - (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2){
							rX = (m_winSize.width - (Global.ARENA_WIDTH * Global.SCALING_COEFF ) ) / 2;
						}
						// Adding the scroll offset converts the target into the current scrolled
						// coordinates.
						float rPositionX = rX + m_rMoveCount;
						// ボールの目標位置を設定
						m_ballInfo.m_rTargetPositionX = rPositionX;
						// The depth speed is BALL_SPEED_EASY whatever the level.
						m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
						// 放物線を描きながら、ターゲットの位置に飛んでいくように速度を設定
						m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;	// 飛んでいる時間を計算（距離の差 / 速度）
						// Flight time is depth distance over speed, 95 / 3.5 ≈ 27.1 ticks in base
						// units, and the sideways speed covers the distance to the target in that
						// time: from 168 to 235 this is about 2.47 per tick.
						m_ballInfo.m_rBallSpeedX = (rPositionX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
						// g·T/2 would bring the ball back to its start height exactly at the far
						// baseline; the factor 1.1 makes it still 0.08·T² ≈ 59 base units higher
						// there, so the descent happens beyond the midpoint.
						m_ballInfo.m_rBallSpeedZ = (m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF) / 2 * 1.1f;
						
						m_ballInfo.m_rFlyingTimerCount = 0;
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(Global.SOUND_TYPE.HIT_SOUND);
						}
					}
					// 打つ姿勢にする
					m_nPlayerAnimateIdx = 0;
					// As in demo mode, the jump starts even when the ball is out of reach.
					m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_JUMP;
				}
			}
			// 敵のサーブ
			if(m_bWinFlag == false){
				// When the enemy serves, it waits the same 21 ticks as the demo player.
				if( m_nFirstBallTimerDelayCount <= 20 ){
					m_nFirstBallTimerDelayCount++;
				}else{
					// ボールが置かれていて、動いてない場合のエンジン実行
					if( m_ballInfo.m_bIsMoving == false ){
						// As with the demo serve, the target is redrawn on each tick of the
						// four-frame serve until the ball is released.
						decideEngine(Global.DECIDE_MODE.HIT_DECIDE, false);
						decideEngine(Global.DECIDE_MODE.MOVE_DECIDE, false);
						// サーブの姿勢にする
						m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_SERVE;
					}
				}
			}
			// While the ball travels away from the player, the enemy walks to its landing target;
			// the target check makes this fire once per shot, so the direction is set once.
			if( m_ballInfo.m_rBallSpeedY > 0 && m_ballInfo.m_bIsMoving == true && m_enemyInfo.m_rTargetPositionX != m_ballInfo.m_rTargetPositionX ){
				m_enemyInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX;
				// 移動方向をセット
				if( m_enemyInfo.m_rTargetPositionX > m_enemyInfo.m_rPlayerPositionX ){
					m_enemyInfo.m_nMoveDirect = 1;
				}else{
					m_enemyInfo.m_nMoveDirect = -1;
				}
			}
			// ボールが打てる高さにある場合
			if( m_ballInfo.m_rBallPosY >= Global.INIT_BALL_POS_Y + ( Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y ) / 2
					&& m_ballInfo.m_bIsMoving == true
					&& m_ballInfo.m_rBallPosZ < Global.INIT_BALL_POS_Z + Global.JUMP_ABLE_Z
					&& m_ballInfo.m_rBallPosZ > Global.INIT_BALL_POS_Z
					&& m_enemyInfo.m_playerState != Global.PLAYER_STATE.PLAYER_JUMP
			){
				// ボールを打つ範囲にキャラクターがいたら打つ
				if( m_ballInfo.m_rBallPosX > m_enemyInfo.m_rPlayerPositionX - ( m_pEnemySprite.getWidth() / 2 * m_pEnemySprite.getScaleX() )
					&& m_ballInfo.m_rBallPosX < m_enemyInfo.m_rPlayerPositionX + ( m_pEnemySprite.getWidth() / 2 * m_pEnemySprite.getScaleX() )
				){
					// 打ち返す先と移動先を決める
					decideEngine(Global.DECIDE_MODE.HIT_DECIDE, false);
					// The enemy hits in the far half (Y at least the midpoint) with the same
					// height window. In base units a player's shot descends into that window only
					// around depth 126 to 129, beyond FINAL_BALL_POS_Y, where the enemy meets it.
					if (Global.g_bSoundFlag){
						// サウンドを鳴らす
						playSound(Global.SOUND_TYPE.HIT_SOUND);
					}
					decideEngine(Global.DECIDE_MODE.MOVE_DECIDE, false);
					m_ballInfo.m_rFlyingTimerCount = 0;
				}
				// 打つ姿勢にする
				m_nEnemyAnimateIdx = 0;
				// The enemy jumps whenever the ball is in its window, hit or miss.
				m_enemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_JUMP;
			}
		}

		// エンジン実行（乱数設定）
		private void decideEngine( int nDecideMode, boolean bPlayer ) {
			// HIT_DECIDE sets the ball's target and the velocities of a new shot; MOVE_DECIDE
			// gives the hitter a new place to walk to and its direction.
			switch(nDecideMode){
			case Global.DECIDE_MODE.HIT_DECIDE:				// どこに飛ばすか　設定エンジン
				if( bPlayer ){
					float rPositionX = 0.0f;
					// サーブを打つ
					if( m_bServeHitFlag ){
						// The raw random value lies in [0, min(1000, ARENA_WIDTH)); plus 1, times
						// 0.5, plus the far-court margin. On 320 wide with ARENA_WIDTH 300 the
						// serve target falls in [85.5, 235.5).
						rPositionX = (float)((Math.random() * 1000 % Global.ARENA_WIDTH + 1) * Global.SCALING_COEFF) + ((m_winSize.width - Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2) ;
					}else{
						// ランダムに決める
						switch( (int)((Math.random() * 100) % 6) ){
						// (int)(random × 100) % 6 gives 0 for 17 of its 100 equally likely values,
						// so this case, aiming at the side away from the enemy, happens 17% of the
						// time.
						case 0:		// 相手のいない側に打つ
							if( m_enemyInfo.m_rPlayerPositionX > m_winSize.width / 2 ){	// 右にいる時
								// With the enemy right of centre, the shot goes to the far court's
								// left edge: 160 − 75 = 85 on 320 wide.
								rPositionX = (m_winSize.width / 2 - (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2 );
							}else{
								rPositionX = (m_winSize.width / 2 + (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2 );
							}
							break;
						default:
							// Every other case picks a random spot in the far court, as for the
							// serve.
							rPositionX = (float)((Math.random() * 1000 % Global.ARENA_WIDTH + 1) * Global.SCALING_COEFF) + ((m_winSize.width - Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2) ;
						}
					}
					// The scroll offset is added once, after either branch, so every target is in
					// scrolled coordinates.
					rPositionX += m_rMoveCount;
					// ボールの目標位置を設定
					m_ballInfo.m_rTargetPositionX = rPositionX;
					// A positive depth speed sends the ball toward FINAL_BALL_POS_Y, the enemy
					// side.
					m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
					// 放物線を描きながら、ターゲットの位置に飛んでいくように速度を設定
					m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;	// 飛んでいる時間を計算（距離の差 / 速度）
					m_ballInfo.m_rBallSpeedX = (rPositionX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
					// Same arc as the touch shot: flight time 95 / 3.5 and the 1.1 lift factor.
					m_ballInfo.m_rBallSpeedZ = (float)((m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF) / 2 * 1.1);
				}else{
					float rPositionX = 0.0f;
					// サーブを打つ
					if( m_bServeHitFlag ){
						// The enemy aims across the full near court, not the half-width far court:
						// [1, 301) plus a 10 margin gives [11, 311) on 320 wide. The near court is
						// twice as wide on screen as the far court, matching the ball's size rate
						// of 1 against 0.5.
						rPositionX = (float)(Math.random() * 1000 % Global.ARENA_WIDTH + 1) + ((m_winSize.width - Global.ARENA_WIDTH ) / 2) ;
					}else{
						// ランダムに決める
						switch( (int)((Math.random() * 100) % 6) ){
						// The same 17% chance of aiming at the side away from the player.
						case 0:		// 相手のいない側に打つ
							if( m_myPlayerInfo.m_rPlayerPositionX > m_winSize.width / 2 ){	// 右にいる時
								// The near-court edges are 160 ± 150: 10 or 310 on 320 wide.
								rPositionX = (m_winSize.width / 2 - Global.ARENA_WIDTH / 2 );
							}else{
								rPositionX = (m_winSize.width / 2 + Global.ARENA_WIDTH / 2 );
							}
							break;
						default:
							rPositionX = (float)(Math.random() * 1000 % Global.ARENA_WIDTH + 1) + ((m_winSize.width - Global.ARENA_WIDTH ) / 2) ;
						}
					}
					rPositionX += m_rMoveCount;
					// ボールの目標位置を設定
					m_ballInfo.m_rTargetPositionX = rPositionX;
					m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
					// 放物線を描きながら、ターゲットの位置に飛んでいくように速度を設定
					m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;	// 飛んでいる時間を計算（距離の差 / 速度）
					// The flight time is computed with the positive speed first so it comes out
					// positive; only then is the speed negated to send the ball toward the player.
					m_ballInfo.m_rBallSpeedY *= -1;
					m_ballInfo.m_rBallSpeedX = (rPositionX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
					m_ballInfo.m_rBallSpeedZ = (m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF) / 2 * 1.1f;
				}
				break;
			// Walk targets. The player's spot is [11, 311) plus the scroll offset on 320 wide; the
			// enemy's is in the half-width far court.
			case Global.DECIDE_MODE.MOVE_DECIDE:			// 移動先の位置を設定
				if( bPlayer ){
					float rPositionX = (float)((Math.random() * 1000) % Global.ARENA_WIDTH + 1) + m_rMoveCount;
					// The margin (width − ARENA_WIDTH) / 2 centres the full-width range on the
					// screen.
					m_myPlayerInfo.m_rTargetPositionX = (( m_winSize.width - Global.ARENA_WIDTH ) / 2 ) + rPositionX;
					// 移動方向をセット
					if( m_myPlayerInfo.m_rTargetPositionX > m_myPlayerInfo.m_rPlayerPositionX ){
						m_myPlayerInfo.m_nMoveDirect = 1;
					}else{
						m_myPlayerInfo.m_nMoveDirect = -1;
					}
				}else{
					float rPositionX = (float)((Math.random() * 1000) % Global.ARENA_WIDTH + 1) + m_rMoveCount;
					// The scroll offset was added before the 0.5 scale, so only half of it reaches
					// the enemy's target, which lies within the far court's 150-unit span.
					m_enemyInfo.m_rTargetPositionX = ((m_winSize.width - Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2) + ( rPositionX * (Global.SCALING_COEFF) );
					// 移動方向をセット
					if( m_enemyInfo.m_rTargetPositionX > m_enemyInfo.m_rPlayerPositionX ){
						m_enemyInfo.m_nMoveDirect = 1;
					}else{
						m_enemyInfo.m_nMoveDirect = -1;
					}
				}
				break;
			}
		}

        /**
         * Ends the match on screen: plays the end sound, marks the match for restart, hides the
         * pause button and shows the result panel with a "You Win"/"You Lose" line and the score.
         * The next touch goes through ccTouchesBegan's result branch to the pause menu.
         */
        private void evalView()
        {        	
        if(Global.g_bSoundFlag)  playSound(Global.SOUND_TYPE.END_SOUND);
        
        // resumeGame reads this to start a fresh match instead of rescheduling the finished one.
        m_bRestartFlag = true;
        m_bEvalView = true;
        
        m_pMenu.setVisible(false);
        m_pMenu.setIsTouchEnabled(false);
        m_pEvalView.setVisible(true);
        
        // Always a fresh list of the result labels; ccTouchesBegan removes these labels and sets the
        // list to null.
        m_arrEvalLavel = new ArrayList<Label>();
        // Labels use design coordinates times the scale factors: x = 160 centres them, and y = 255
        // and 225 place the two lines over the panel.
        float x = BeachVolleyBall.scaled_width;
        float y = BeachVolleyBall.scaled_height;
        // A match only ends with a two-point lead, so the scores are never equal here.
        m_arrEvalLavel.add(Label.label(m_nMyScore > m_nEnemyScore ? "You Win" : "You Lose", "American Typewriter", 20 * y));
        m_arrEvalLavel.add(Label.label(String.format("%d : %d", m_nMyScore, m_nEnemyScore), "American Typewriter", 20 * y));
        m_arrEvalLavel.get(0).setPosition(160 * x, 255 * y);
        m_arrEvalLavel.get(1).setPosition(160 * x, 225 * y);
        for(int i = 0; i < m_arrEvalLavel.size(); i++)
        	addChild(m_arrEvalLavel.get(i), 6);
        }       

        /**
         * Freezes play by removing the tick callback and replaces the pause button with the pause
         * menu, with Resume in white as the suggested choice.
         */
        public void  pauseGame(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
        	// Without the tick nothing moves; touch and accelerometer handlers still run and can
        	// change targets or start a serve, which take effect after resume.
        	unschedule( "onGameTimer" );
            m_bGameIsPlaying = false;
          
        	m_pMenu.setVisible(false);
        	m_pMenu.setIsTouchEnabled(false);
            
        	// The pause menu's items are touchable only while it is shown.
        	m_pPauseMenu1.setVisible(true);
        	m_pPauseMenu1.setIsTouchEnabled(true);
            m_pNewGameLavel.setVisible(true);
            m_pResumeLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pHelpLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);
            
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,255));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));            
        }

        /**
         * Opens the in-game settings menu in place of the pause menu; no new layer or scene is
         * built, and Start or Back decides what happens next.
         */
        public void  onNewGame(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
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
            
        	// The five settings labels are separate children and are shown together with their
        	// menu.
        	m_pPauseMenu2.setVisible(true);
        	m_pPauseMenu2.setIsTouchEnabled(true);
            m_pStartLavel.setVisible(true);
            m_pLevelLavel.setVisible(true);
            m_pSexLavel.setVisible(true);
            m_pModeLavel.setVisible(true);
            m_pBackLavel.setVisible(true);            
        }

        /**
         * Closes the pause menu and reschedules the tick. After a finished match (restart flag
         * set) it first resets scores and positions with initGameParam. The interval follows the
         * current level, so a level chosen in the settings menu changes the speed even without
         * Start.
         */
        public void  resumeGame(){
            if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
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
            
            // Both branches schedule the same callback; only the restart branch resets the match
            // first.
            if(m_bRestartFlag){            
            m_bRestartFlag = false;
            initGameParam();      
            schedule("onGameTimer", Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL ? Global.TIMER_INTERVAL_2 : Global.TIMER_INTERVAL_1);
            }
            else
            { 
                schedule("onGameTimer", Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL ? Global.TIMER_INTERVAL_2 : Global.TIMER_INTERVAL_1);
            } 
        }

        /**
         * The click plays before the toggle, so switching sound off clicks while switching it on
         * is silent.
         */
        public void  onSound(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
            
            // Turning sound on restarts the paused match music from where it stopped; turning it
            // off pauses it.
            if(Global.g_bSoundFlag == false)
            {
            	m_pSoundOnLavel.setString("Sound On");
                Global.g_bSoundFlag = true;
                m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));    
                
				if (m_pMusicPlayer != null) {
					m_pMusicPlayer.start();
				}
            }
            else
            {
            
            	m_pSoundOnLavel.setString("Sound Off");
                Global.g_bSoundFlag = false;
                m_pSoundOnLavel.setColor( new CCColor3B(255,255,255)); 

				if (m_pMusicPlayer != null) {
					m_pMusicPlayer.pause();
				}
            }            
        }

        /**
         * Opens the help image over the pause menu. The banner is not touched here, since
         * GameScene keeps it hidden throughout.
         */
        public void  onHelp(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,0));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,255));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
            
            // With this set, ccTouchesBegan records drag starts and ccTouchesMoved scrolls and
            // clamps the image.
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
         * Closes the help image and returns to the pause menu, disabling the help menu so its
         * invisible close button stops taking touches.
         */
        public void  onHelpBreak(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
         	
            m_pHelpSprite.setVisible(false);
            m_pHelpBreakItem.setVisible(false);
            m_bHelpViewFlag = false;
            
        	m_pPauseMenu1.setVisible(true);
        	m_pPauseMenu1.setIsTouchEnabled(true);
        	// Hiding the help menu here restores the state set in the constructor.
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
         * Shows the About image; any later touch closes it in ccTouchesBegan and brings back the
         * pause menu.
         */
        public void  onAbout(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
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

        /**
         * Starts a new match inside this same layer with the current settings. playerAnimate picks
         * textures from Global.g_nPlayerSex every tick, and initPlayerParam reads the mode and
         * level, so all three settings take effect.
         */
        public void  startGame(){
            if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);  
            
            m_pStartLavel.setColor( new CCColor3B(255,255,255));
            m_pLevelLavel.setColor( new CCColor3B(255,255,0));
            m_pSexLavel.setColor( new CCColor3B(255,255,0));
            m_pModeLavel.setColor( new CCColor3B(255,255,0));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));

            // Counts matches started, from this menu and from SettingScene.startGame.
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
        	
            // Resets scores, flags and positions before the tick resumes.
            initGameParam();

            // pauseGame unscheduled the tick before this menu could be reached, so this schedules
            // a single tick.
            schedule("onGameTimer", Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL ? Global.TIMER_INTERVAL_2 : Global.TIMER_INTERVAL_1);
        }

        /**
         * Returns from the settings menu to the pause menu without starting anything.
         */
        public void  onBack(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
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

        /**
         * Cycles Easy → Medium → Hard → Easy, updating the label and Global.g_nGameLevel; the new
         * level is used from the next Start or Resume.
         */
        public void  onLevel(){
            if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
            m_pStartLavel.setColor( new CCColor3B(255,255,0));
            m_pLevelLavel.setColor( new CCColor3B(255,255,255));
            m_pSexLavel.setColor( new CCColor3B(255,255,0));
            m_pModeLavel.setColor( new CCColor3B(255,255,0));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));
            
        	m_nLevelBtnCount++;

        	// Each press advances exactly one step, because the branches are exclusive and checked
        	// in this order.
        	if(Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL)
        	{
        		m_pLevelLavel.setString("Easy");
        		Global.g_nGameLevel = Global.GAME_LEVEL.EASY_LEVEL;
        	}
            else if(Global.g_nGameLevel == Global.GAME_LEVEL.EASY_LEVEL)
            {
            	m_pLevelLavel.setString("Medium");
                Global.g_nGameLevel = Global.GAME_LEVEL.MEDIUM_LEVEL;
            }
            else if(Global.g_nGameLevel == Global.GAME_LEVEL.MEDIUM_LEVEL)
            {
            	m_pLevelLavel.setString("Hard");
                Global.g_nGameLevel = Global.GAME_LEVEL.HARD_LEVEL;
            }            	
        }

        /**
         * Toggles between Male and Female; the sprite switches on the next tick because
         * playerAnimate reads the setting every tick.
         */
        public void  onSex(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
            m_pStartLavel.setColor( new CCColor3B(255,255,0));
            m_pLevelLavel.setColor( new CCColor3B(255,255,0));
            m_pSexLavel.setColor( new CCColor3B(255,255,255));
            m_pModeLavel.setColor( new CCColor3B(255,255,0));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));
            
            m_nSexBtnCount++;
            if(Global.g_nPlayerSex == Global.PLAYER_SEX.FEMALE_PLAYER)
            {            	
            	m_pSexLavel.setString("Male");
                Global.g_nPlayerSex = Global.PLAYER_SEX.MAN_PLAYER;
            }
            else if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER) 
            {            	
            	m_pSexLavel.setString("Female");
                Global.g_nPlayerSex = Global.PLAYER_SEX.FEMALE_PLAYER;
            }          
        }

        /**
         * Cycles Touch → Tilt → Demo → Touch; the touch and accelerometer handlers check the mode
         * on every event, while initPlayerParam applies mode-based speeds at the next rally.
         */
        public void  onMode(){
        	if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        	
            m_pStartLavel.setColor( new CCColor3B(255,255,0));
            m_pLevelLavel.setColor( new CCColor3B(255,255,0));
            m_pSexLavel.setColor( new CCColor3B(255,255,0));
            m_pModeLavel.setColor( new CCColor3B(255,255,255));
            m_pBackLavel.setColor( new CCColor3B(255,255,0));
            
            m_nModeBtnCount++;
            // Tilt goes to Demo, Demo to Touch and Touch to Tilt.
            if(Global.g_nGameMode == Global.GAME_MODE.TILT_MODE)
            {
            	m_pModeLavel.setString("Demo");
                Global.g_nGameMode = Global.GAME_MODE.DEMO_MODE;
            }
            else if(Global.g_nGameMode == Global.GAME_MODE.DEMO_MODE) 
            {
            	m_pModeLavel.setString("Touch");
                Global.g_nGameMode = Global.GAME_MODE.TOUCH_MODE;
            }
            else if(Global.g_nGameMode == Global.GAME_MODE.TOUCH_MODE) 
            {
                m_pModeLavel.setString("Tilt");
                Global.g_nGameMode = Global.GAME_MODE.TILT_MODE;
            }    
        }

        /**
         * Routes a touch: closes About, records a help-drag start, serves or sets a walk target in
         * touch mode, and dismisses the result panel. These checks are independent, so one touch
         * can do more than one. It returns true so move events follow.
         */
        @Override
        public boolean ccTouchesBegan(MotionEvent event){
        	CCPoint point = CCPoint.ccp(event.getX() , event.getY());
        	// GL coordinates put the origin bottom-left, matching sprite positions.
        	CCPoint point1 = Director.sharedDirector().convertToGL(point.x, point.y);
        	
        	// Any touch closes About and restores the pause menu.
        	if(m_bAboutViewFlag)
        	{
        		if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
        		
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
        	
        	// Only the starting point is stored here; ccTouchesMoved does the scrolling.
        	if(m_bHelpViewFlag) 
        	{
                m_HelpSpritePoint = point1;
            }
        
            // In touch mode a tap either serves, when the player holds the ball, or sets where the
            // player walks.
            if(Global.g_nGameMode == Global.GAME_MODE.TOUCH_MODE) 
            {
                // The serve flag stays true through the four-frame wind-up, so a further tap
                // during it re-aims the serve before the ball is released.
                if(m_bWinFlag && m_bServeHitFlag)
                {
                    float rTargetPositionX = 0;                

                    // A tap in the right half serves to the far court's right edge, w/2 + 75 in
                    // base units; a tap in the left half serves to the left edge.
                    if(point1.x >= m_winSize.width / 2)
                    {
                        rTargetPositionX = m_winSize.width / 2 + Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;
                    }
                    else
                    {
                        rTargetPositionX = m_winSize.width / 2 - Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;
                    }
                    
                    this.m_ballInfo.m_rTargetPositionX = rTargetPositionX;

                    this.m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;

                    this.m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y)/ m_ballInfo.m_rBallSpeedY;
                    
                    // Trace on 320 wide: ball at 168, target 235, flight time 27.1 ticks, so the
                    // sideways speed is about 2.47 per tick.
                    this.m_ballInfo.m_rBallSpeedX = (rTargetPositionX - this.m_ballInfo.m_rBallPosX) / this.m_ballInfo.m_rBallFlyingTime;
                    // The next line halves this and applies the 1.1 lift, giving the same arc as
                    // decideEngine's shots.
                    m_ballInfo.m_rBallSpeedZ = m_ballInfo.m_rBallFlyingTime*Global.ACCELERATION_COEFF;

                    float h = 1.1f;
                    m_ballInfo.m_rBallSpeedZ = m_ballInfo.m_rBallSpeedZ / 2 * h;

                    // playerAnimate plays the serve frames and releases the ball on the last one.
                    m_myPlayerInfo.m_playerState = Global.PLAYER_STATE.PLAYER_SERVE;
                }
                else
                {
                    // Otherwise the tap x becomes the walk target and playerAnimate walks the
                    // player there at the level's speed.
                    m_myPlayerInfo.m_rTargetPositionX = point1.x;
        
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
        			
        	// Dismisses the result panel and opens the pause menu with Resume highlighted;
        	// resuming then starts a new match because evalView set the restart flag.
        	if(m_bEvalView)
        	{   
             if(Global.g_bSoundFlag) playSound(Global.SOUND_TYPE.MISS_SOUND);
     	
            m_bEvalView = false;
        
            m_pEvalView.setVisible(false);
            
            for(int i = 0; i < m_arrEvalLavel.size(); i++)
            {
            	// removeChild with cleanup false detaches each label; the list is dropped
            	// afterwards and evalView builds a new one for the next result.
            	this.removeChild(m_arrEvalLavel.get(i), false);
            }
            // Nulling the list matters for onExit, which skips a null list.
            m_arrEvalLavel = null;
        
            m_pPauseMenu1.setVisible(true);
            m_pPauseMenu1.setIsTouchEnabled(true);
            m_pNewGameLavel.setVisible(true);
            m_pResumeLavel.setVisible(true);
            m_pSoundOnLavel.setVisible(true);
            m_pHelpLavel.setVisible(true);
            m_pAboutLavel.setVisible(true);
            
            m_pNewGameLavel.setColor( new CCColor3B(255,255,0));
            m_pResumeLavel.setColor( new CCColor3B(255,255,255));
            m_pSoundOnLavel.setColor( new CCColor3B(255,255,0));
            m_pHelpLavel.setColor( new CCColor3B(255,255,0));
            m_pAboutLavel.setColor( new CCColor3B(255,255,0));
        	}
            
        	return true;
          }

		/**
		 * Scrolls the help image while Help is open, and in touch mode makes the player's walk
		 * target follow the finger.
		 */
		@Override
		public boolean ccTouchesMoved(MotionEvent event){
		    CCPoint location = CCPoint.ccp(event.getX(), event.getY());
		    location = Director.sharedDirector().convertToGL(location.x, location.y);

		    // Same drag-and-clamp rule as in MainScene, but the stored point is updated only while
		    // Help is open.
		    if(m_bHelpViewFlag == true)
		    {
		    	m_pHelpSprite.setPosition(   CCPoint.ccpSub(CCPoint.ccp(m_pHelpSprite.getPositionX(), m_pHelpSprite.getPositionY()),
		    			CCPoint.ccp(0, (m_HelpSpritePoint.y - location.y))).x,
		    			CCPoint.ccpSub(CCPoint.ccp(m_pHelpSprite.getPositionX(), m_pHelpSprite.getPositionY()),
		    			CCPoint.ccp(0, (m_HelpSpritePoint.y - location.y))).y);

		        if(m_pHelpSprite.getPositionY() < (m_winSize.height - m_pHelpSprite.getHeight()*scaled_height/2.0f))
		        	m_pHelpSprite.setPosition(m_winSize.width / 2.0f, m_winSize.height - m_pHelpSprite.getHeight()*scaled_height/2.0f);
		        else if(m_pHelpSprite.getPositionY() > (m_pHelpSprite.getHeight()*scaled_height/2.0f))
		        	m_pHelpSprite.setPosition(m_winSize.width / 2.0f, m_pHelpSprite.getHeight()*scaled_height/2.0f);

		        // A fresh point object is stored, so later changes to location cannot affect the
		        // saved start.
		        m_HelpSpritePoint = CCPoint.ccp(location.x, location.y);
		    }

		        // touch mode: follow the finger unless a serve is pending after a won point
		        if(Global.g_nGameMode == Global.GAME_MODE.TOUCH_MODE 
		        		&& !(m_bWinFlag == true && m_bServeHitFlag == true))
		        {
				    // The target follows every move event and the direction is recomputed, so the
				    // sprite trails the finger at the level's walk speed.
				    m_myPlayerInfo.m_rTargetPositionX = location.x;

				    if(m_myPlayerInfo.m_rTargetPositionX >= m_myPlayerInfo.m_rPlayerPositionX)
				    	m_myPlayerInfo.m_nMoveDirect = 1;
				    else
				    	m_myPlayerInfo.m_nMoveDirect = -1;
		        }

			return true;
		}

		/**
		 * In tilt mode, a serve starts as soon as a sensor update arrives while the player must
		 * serve; otherwise tilting moves the walk target.
		 */
		@Override
		public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
			super.ccAccelerometerChanged(accelX, accelY, accelZ);

			// tilt mode
			if(Global.g_nGameMode == Global.GAME_MODE.TILT_MODE) 
			{
				// The offset is −10 × accelX in design units scaled by width: accelX −0.5 gives +5
				// × scaled_width.
				float	moveXPos = -1 * accelX * 10 * scaled_width;

				if(m_bWinFlag == true && m_bServeHitFlag == true)
				{
					// Any sensor update starts the serve, so in tilt mode the serve begins without
					// a delay, and updates during the four-frame wind-up re-pick the side.
					float moveCount = m_rMoveCount;
					float rTargetX = 0;

					// The side is picked by the sign of the tilt offset: a tilt to the right serves
					// right. The target is the screen centre plus or minus half the scaled arena
					// width, then shifted by m_rMoveCount.
					if(moveXPos >= 0)
						rTargetX = m_winSize.width/2 + Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;
					else
						rTargetX = m_winSize.width/2 - Global.ARENA_WIDTH * Global.SCALING_COEFF / 2;

					// Adding the scroll offset matches the scrolled coordinates used by
					// decideEngine.
					rTargetX += moveCount;
					m_ballInfo.m_rTargetPositionX = rTargetX;
					m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
					m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;
					m_ballInfo.m_rBallSpeedX = (rTargetX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
					m_ballInfo.m_rBallSpeedZ = m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF / 2.0f * 1.1f;
					m_myPlayerInfo.m_playerState  = Global.PLAYER_STATE.PLAYER_SERVE;
				}
				else if(Math.abs(moveXPos) > 3)
				{
					// A dead zone ignores offsets of 3 or less, so a nearly flat device does not
					// move the player; beyond it the target is the current position plus the
					// offset.
					m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rPlayerPositionX + moveXPos;

					// The target is clamped to 10 to 300 times scaled_width: position 295 with
					// offset 8 gives 303, which becomes 300.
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

	/**
	 * Settings screen between the title and the match: it shows the banner, lets the player cycle
	 * level, sex and mode in Global, and on Start builds a GameScene in a new scene; Back rebuilds
	 * the title layer.
	 */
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
		/**
		 * Static pool of one click sound, released and replaced by each new SettingScene.
		 */
		public static SoundPool		m_Sound;
		private static int[]		m_nSoundArray;

		/**
		 * Reads m_winSize, the scale factors and the current Global settings; level, sex and mode
		 * must each hold one of their listed values, or the matching label stays null and its next
		 * call throws.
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

			// The label text starts from the current global level, so returning here shows the
			// last choice.
			if(Global.g_nGameLevel == Global.GAME_LEVEL.EASY_LEVEL)
			 	m_pLevelLavel = Label.label("Easy", "American Typewriter", 20 * scaled_height);
			else if(Global.g_nGameLevel == Global.GAME_LEVEL.MEDIUM_LEVEL)
			 	m_pLevelLavel = Label.label("Medium", "American Typewriter", 20 * scaled_height);
			else if(Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL)
			 	m_pLevelLavel = Label.label("Hard", "American Typewriter", 20 * scaled_height);

			m_pLevelLavel.setPosition(m_winSize.width / 2, m_winSize.height * 3.2f / 6);
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pLevelLavel, 2);

			MenuItemImage pSexItem = MenuItemImage.item( "gfx/button.png", "gfx/button.png", this, "onSex");
			pSexItem.setScaleX(scaled_width);
			pSexItem.setScaleY(scaled_height);
			pSexItem.setPosition(m_winSize.width / 2, m_winSize.height * 2.4f / 6);

			if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER)
			 	m_pSexLavel = Label.label("Male", "American Typewriter", 20 * scaled_height);
			else if(Global.g_nPlayerSex == Global.PLAYER_SEX.FEMALE_PLAYER)
			 	m_pSexLavel = Label.label("Female", "American Typewriter", 20 * scaled_height);

			m_pSexLavel.setPosition(m_winSize.width / 2, m_winSize.height * 2.4f / 6);
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pSexLavel, 2);

			MenuItemImage pModeItem = MenuItemImage.item( "gfx/button.png", "gfx/button.png", this, "onMode");
			pModeItem.setScaleX(scaled_width);
			pModeItem.setScaleY(scaled_height);
			pModeItem.setPosition(m_winSize.width / 2, m_winSize.height * 1.6f / 6);

			if(Global.g_nGameMode == Global.GAME_MODE.DEMO_MODE)
			 	m_pModeLavel = Label.label("Demo", "American Typewriter", 20*scaled_height);
			else if(Global.g_nGameMode == Global.GAME_MODE.TOUCH_MODE)
			 	m_pModeLavel = Label.label("Touch", "American Typewriter", 20*scaled_height);
			else if(Global.g_nGameMode == Global.GAME_MODE.TILT_MODE)
			 	m_pModeLavel = Label.label("Tilt", "American Typewriter", 20*scaled_height);

			m_pModeLavel.setPosition(m_winSize.width / 2,m_winSize.height * 1.6f / 6);
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			addChild(m_pModeLavel, 2);

			MenuItemImage pBackItem = MenuItemImage.item("gfx/button.png", "gfx/button.png", this, "onBack");
			// setScale sets both axes to scaled_width, and the next line overrides the vertical
			// axis, so the result matches the other buttons.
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
			pMenu.setPosition(0, 0);
			addChild(pMenu, 1);
	        // The pool is loaded last; a click right after the layer appears may be silent while
	        // SoundPool is still loading.
	        loadSound();
		}

		/**
		 * Replaces the static pool with one holding the click sample.
		 */
		private void loadSound()
		{
	        if (m_Sound != null) m_Sound.release();
	        m_Sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	        m_nSoundArray = new int[1];
	        m_nSoundArray[0] = m_Sound.load(Director.sharedDirector().getActivity(), R.raw.miss, 1);	        
		}

		private void playSound()
		{
			float streamVolume = 1;
			m_Sound.play(m_nSoundArray[0], streamVolume, streamVolume, 0, 0, 1.0f);
		}

		/**
		 * Builds the match layer now, so its constructor (textures, match music, timer) runs
		 * before the transition. The interstitial, if loaded, is shown over it and isAdShown is
		 * set so onStart skips its rebuild.
		 */
		public void startGame() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 255));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			// Counts matches started; GameScene.startGame adds to the same counter.
			Global.g_nGameCount++;
			// to game layer
			Scene scene = Scene.node();
			// Each Start creates a new GameScene; its constructor hides the banner and replaces
			// the shared music player and its own sound pool.
			scene.addChild(new GameScene(), -1);

			// newScene may return null when the transition cannot be built, and that value is
			// passed on as is.
			Director.sharedDirector().replaceScene(newScene(0.5f, scene));
			MainScene.isAdShown = false;
			// The same check and flag rule as in MainScene.onNewGame.
			if (BeachVolleyBall.mInterstitial != null) {
				BeachVolleyBall.mInterstitial.show(Global.g_Activity);
				MainScene.isAdShown = true;
			}
		}

		/**
		 * Goes back to a fresh title layer, whose constructor shows the banner and starts the
		 * title music again.
		 */
		public void onBack() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 255));

			Scene scene = Scene.node();
			// A new MainScene is built rather than reusing the one from onStart; the activity's
			// mMainScene still refers to the first one.
			scene.addChild(new MainScene(), -1);
			Director.sharedDirector().replaceScene(newScene(0.5f, scene));
		}

		/**
		 * Same Easy → Medium → Hard → Easy cycle as the in-game menu, written to
		 * Global.g_nGameLevel for the next GameScene.
		 */
		public void onLevel() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 255));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			m_nLevelBtnCount ++;

			// Branch order makes each press advance exactly one step.
			if(Global.g_nGameLevel == Global.GAME_LEVEL.HARD_LEVEL)
			{
				m_pLevelLavel.setString("Easy");
				Global.g_nGameLevel = Global.GAME_LEVEL.EASY_LEVEL; 
			}
			else if(Global.g_nGameLevel == Global.GAME_LEVEL.EASY_LEVEL)
			{
				m_pLevelLavel.setString("Medium");
				Global.g_nGameLevel = Global.GAME_LEVEL.MEDIUM_LEVEL;
			}
			else if(Global.g_nGameLevel == Global.GAME_LEVEL.MEDIUM_LEVEL)
			{
				m_pLevelLavel.setString("Hard");
				Global.g_nGameLevel = Global.GAME_LEVEL.HARD_LEVEL;
			}
		}

		/**
		 * Toggles between Male and Female in Global.g_nPlayerSex; GameScene reads it for textures
		 * on every tick.
		 */
		public void onSex() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 255));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 0));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			m_nSexBtnCount ++;

			if(Global.g_nPlayerSex == Global.PLAYER_SEX.FEMALE_PLAYER)
			{
				m_pSexLavel.setString("Male");
				Global.g_nPlayerSex = Global.PLAYER_SEX.MAN_PLAYER; 
			}
			else if(Global.g_nPlayerSex == Global.PLAYER_SEX.MAN_PLAYER)
			{
				m_pSexLavel.setString("Female");
				Global.g_nPlayerSex = Global.PLAYER_SEX.FEMALE_PLAYER;
			}
		}

		/**
		 * Same Touch → Tilt → Demo → Touch cycle as the in-game menu.
		 */
		public void onMode() {
			if(Global.g_bSoundFlag)
				playSound();

			m_pStartLavel.setColor(new CCColor3B(255, 255, 0));
			m_pLevelLavel.setColor(new CCColor3B(255, 255, 0));
			m_pSexLavel.setColor(new CCColor3B(255, 255, 0));
			m_pModeLavel.setColor(new CCColor3B(255, 255, 255));
			m_pBackLavel.setColor(new CCColor3B(255, 255, 0));

			m_nModeBtnCount ++;

			// Tilt goes to Demo, Demo to Touch and Touch to Tilt.
			if(Global.g_nGameMode == Global.GAME_MODE.TILT_MODE)
			{
				m_pModeLavel.setString("Demo");
				Global.g_nGameMode = Global.GAME_MODE.DEMO_MODE; 
			}
			else if(Global.g_nGameMode == Global.GAME_MODE.DEMO_MODE)
			{
				m_pModeLavel.setString("Touch");
				Global.g_nGameMode = Global.GAME_MODE.TOUCH_MODE;
			}
			else if(Global.g_nGameMode == Global.GAME_MODE.TOUCH_MODE)
			{
				m_pModeLavel.setString("Tilt");
				Global.g_nGameMode = Global.GAME_MODE.TILT_MODE;
			}
		}
	}
}
