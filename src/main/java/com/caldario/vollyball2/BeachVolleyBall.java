package com.caldario.vollyball2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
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

import org.cocos2d.actions.ActionManager;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.transitions.TransitionScene;
import org.cocos2d.types.CCSize;

// Game activity: ad handling, lifecycle callbacks, sound and display setup,
// and the banner show/hide helpers.
public class BeachVolleyBall extends Activity {
	private CCGLSurfaceView mGLSurfaceView;
	private AdView adView;
	private MainScene mMainScene;
	private static final String ADMOB_PUBLISH_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String ADMOB_PUBLISH_ID_INIS = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public void showADS() {
        // The load is posted to the UI thread so this can be called from the game thread.
        Global.g_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(Global.g_Activity, ADMOB_PUBLISH_ID_INIS, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // mInterstitial is non-null only from load until dismissal or load
                                // failure, so readers must null-check it.
                                mInterstitial = interstitialAd;
                                mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Load the next interstitial once this one is closed
                                        mInterstitial = null;
                                        showADS();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                mInterstitial = null;
                            }
                        });
            }
        });
	}
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Window features must be requested before setContentView below.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Global.g_Activity = this;
        try {


            showADS();

        } catch (Exception ignored) {

        }
        showADS();
		setContentView( mGLSurfaceView = new CCGLSurfaceView( this ) );
		
		runOnUiThread(new Runnable() {
	        public void run() {

                    adView = new AdView(Global.g_Activity);
                    adView.setAdUnitId(ADMOB_PUBLISH_ID);
                    adView.setAdSize(AdSize.BANNER);
                    FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);



                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    // The banner is added on top of the GL view already set as content. It is
                    // pinned top-center and sized to its content.
                    Activity currentActivity = Director.sharedDirector().getActivity();
                    currentActivity.addContentView(adView, adViewParams);
		        	adView.setVisibility(View.VISIBLE);
	        }
		});
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog instead of closing. The activity finishes only on
        // "Yes".
        if (keyCode == KeyEvent.KEYCODE_BACK) { // KEYCODE_BACK is the back button
        	exitGameDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    public void exitGameDialog() {
    	new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle("Exit the Game?")
		.setMessage("Are you sure?")
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    }
		})
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	// Errors from stopping the director are swallowed so finish() still runs.
		    	try {
		    		ActionManager.sharedManager().removeAllActions();
		        	Director.sharedDirector().end();
				} catch (Exception e) {
				}
		    	
		    finish();
		    }
		})
		.create().show();
    }

	
	protected void onDestroy() {
		super.onDestroy();
		
		if (m_pMusicPlayer!= null) {
			m_pMusicPlayer.pause();
			m_pMusicPlayer.release();
			m_pMusicPlayer = null;
		}
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();
		try {
			Director.sharedDirector().end();			
		} catch (Exception e) {
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is released and nulled here, so the same check in onDestroy finds nothing to
		// release.
		if (m_pMusicPlayer!= null) {
			m_pMusicPlayer.pause();
			m_pMusicPlayer.release();
			m_pMusicPlayer = null;
		}
		Director.sharedDirector().pause();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Director.sharedDirector().resume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// While isAdShown is set, this start skips scene setup. The flag is cleared below, so only
		// one start is skipped. The scene is built only when none is running yet.
		if (!MainScene.isAdShown) {
			if (Director.sharedDirector().runningScene() == null) {
					// This must run before initValue, which multiplies by scaled_width and
					// scaled_height; before this runs both are still 0, so every derived value
					// would be 0.
					getScaledCoordinate();
					initValue();
					Director.sharedDirector().attachInView(mGLSurfaceView);
					Scene scene = Scene.node();
					mMainScene = new MainScene();
					scene.addChild( mMainScene );
					Director.sharedDirector().runWithScene(scene);
			}
		}
		MainScene.isAdShown = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	public static MediaPlayer m_pMusicPlayer;
	public CCGLSurfaceView m_glSurfaceView;
	private static void loadMusic(){
		
		m_pMusicPlayer = MediaPlayer.create(Director.sharedDirector().getActivity(), R.raw.music);
		// Music starts only when the sound flag is on and MediaPlayer.create did not return null.
		if (Global.g_bSoundFlag == true && m_pMusicPlayer!=null) {
			m_pMusicPlayer.start();
			m_pMusicPlayer.setLooping(true);	

		}
	}
	
	private void initValue() {
		Global.g_bSoundFlag = true;
		Global.g_nGameLevel = 0;
		Global.g_nPlayerSex = 0;
		Global.g_nGameMode = 1;
		Global.g_nGameScore = 0;
		Global.g_nBestScore = 0;
		Global.g_nGameCount = 0;
		
		Global.PLAYER_DISTANCE = 50 * scaled_width; //플레이어 사이 거리
		Global.SCALING_COEFF = 0.5f;
		Global.ACCELERATION_COEFF = 1.6f * scaled_height;
		Global.INIT_BALL_SIZE = 0.3f * scaled_height;
		Global.INIT_BALL_POS_Y = 25.0f * scaled_height;
		Global.FINAL_BALL_POS_Y = 120.0f * scaled_height;
		Global.INIT_BALL_POS_Z = 100.0f * scaled_height;   // beach virtual space
		Global.JUMP_ABLE_Z = 20.0f * scaled_height;
		Global.BALL_SPEED_EASY = 3.5f * scaled_height;
		Global.BALL_SPEED_MEDIUM = 4.5f * scaled_height;
		Global.BALL_SPEED_HARD = 5.0f * scaled_height;
		Global.PLAYER_WALK_SPEED_DEMO = 6.0f * scaled_height;
		Global.PLAYER_WALK_SPEED_EASY = 20.0f * scaled_height;
		Global.PLAYER_WALK_SPEED_MEDIUM = 17.0f* scaled_height;
		Global.PLAYER_WALK_SPEED_HARD = 15.0f * scaled_height;
		Global.PLAYER_JUMP_SPEED = 5.0f * scaled_height;
		Global.ARENA_WIDTH = 300.0f * scaled_width;
		Global.BACKGROUND_MOVE_SPEED = 2.0f * scaled_width;
	}

	private static float camera_width ;
	private static float camera_height ;
	private static CCSize m_winSize;
	private static float scaled_width ;
	private static float scaled_height ;

	private void getScaledCoordinate() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		camera_width = displaymetrics.widthPixels;
		camera_height = displaymetrics.heightPixels;
		m_winSize = CCSize.make(camera_width, camera_height);
		// Factors relative to a 320x480 layout. For example, 640x960 pixels gives 2.0 for both, so
		// ARENA_WIDTH becomes 300 * 2.0 = 600 and INIT_BALL_POS_Y becomes 25 * 2.0 = 50.
		scaled_width = m_winSize.width / 320.0f;
		scaled_height = m_winSize.height / 480.0f;
	}
	
	static TransitionScene newScene(float t, Scene s) {
		TransitionScene transitionScene = null;
		try {
			// The constructor lookup needs a public constructor whose parameters are exactly float
			// and the runtime class of s. Any failure in lookup, cast or construction returns
			// null, so callers must check.
			Class<?> c = Global.transitions[1];
			transitionScene = (TransitionScene) c.getConstructor(new Class[] { Float.TYPE,
					s.getClass() }).newInstance(new Object[] { Float.valueOf(t),
					s });
		} catch (Exception ex) {
		}
		return transitionScene;
	}

	public static InterstitialAd mInterstitial;
	public static int m_Add_Switch;

	public void showBanner(){
		Global.g_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// adView is created in a runnable posted from onCreate, so it can still be null
				// here. GONE also removes the banner's layout space.
				if (Global.g_Activity.adView != null)
					Global.g_Activity.adView.setVisibility(View.VISIBLE);
			}
		});
	}
	public void hideBanner(){
		Global.g_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Global.g_Activity.adView != null)
					Global.g_Activity.adView.setVisibility(View.GONE);
			}
		});
	}
	
}
