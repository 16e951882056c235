/*
 * Exercises the game's menus, settings and play under Robolectric by sending touch, key, sensor
 * and lifecycle events to the activity's views and then reading the scenes' fields. Every test
 * starts from reset, which tears down the process-wide Director and the static ad and menu state
 * before it builds a fresh activity, because that state outlives a single test. The input helpers
 * take game coordinates with the origin at the bottom left and flip them to the view's top-left
 * origin. Time moves only when a helper idles the main looper, where the Director's timers and the
 * ad callbacks are posted. The scene accessors read the running scene's first child, so call them
 * only after the tap that switched scenes has been idled.
 */
package com.caldario.vollyball2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Node;
import org.cocos2d.nodes.TextureManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Drives the game as a player does, on a 320x480 screen: taps where the buttons are, drags, keys, tilts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class BeachVolleyBallTest {
    private ActivityController<BeachVolleyBall> controller;
    private BeachVolleyBall activity;
    private View glView;
    /**
     * Set only by startGame, and tilt sends its readings from this sensor, so tilt must not be
     * called before startGame.
     */
    private Sensor accelerometer;

    @Before
    public void reset() {
        // The Director is a singleton shared by every test. Ending it drops the previous test's
        // scene and cancels its timers, so none of them tick into this test.
        Director.sharedDirector().end();
        // These statics survive from one test to the next in the same process. Clearing the
        // interstitial lets newGameReleasesTheMusicAndRunsTheSettingsWithAnInterstitial show that
        // setup itself loaded one.
        BeachVolleyBall.MainScene.isAdShown = false;
        BeachVolleyBall.mInterstitial = null;
        // Robolectric's media player needs media info for every data source it is given. This
        // answers any source with a 3,600,000 ms track that prepares with no delay, so the music
        // can start and keep playing while the tests advance time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // setup() takes the activity through create, start and resume before the test sees it.
        controller = Robolectric.buildActivity(BeachVolleyBall.class).setup();
        activity = controller.get();
        // Runs work the activity posted to the main looper, such as the interstitial load, before
        // any view is read.
        idle();
        // Relies on the GL view being the content view's first child and the banner being its
        // second.
        glView = content().getChildAt(0);
    }

    // ---- helpers -------------------------------------------------------------------------

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private View banner() {
        return content().getChildAt(1);
    }

    private static void idle() {
        // Runs only the tasks that are already due. Delayed posts such as timer ticks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void run(long millis) {
        // Advances the paused looper clock by millis and fires every delayed post that falls due
        // in that time, including repeated Director timer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Node layer() {
        // The screen's layer is the running scene's first child. This fails with an exception when
        // no scene runs, and the casts below fail when a different screen is showing.
        return Director.sharedDirector().runningScene().getChildren().get(0);
    }

    private static BeachVolleyBall.MainScene mainMenu() {
        return (BeachVolleyBall.MainScene) layer();
    }

    private static BeachVolleyBall.SettingScene settings() {
        return (BeachVolleyBall.SettingScene) layer();
    }

    private static BeachVolleyBall.GameScene game() {
        return (BeachVolleyBall.GameScene) layer();
    }

    private static Object field(Object object, String name) {
        // Walks up from the runtime class, because fields such as visible are declared in a
        // superclass like Node. The first class in the chain that declares the name wins.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name, so a misspelt field fails the
        // test instead of returning null.
        throw new AssertionError("no field " + name);
    }

    private static String text(Label label) {
        return (String) field(label, "string");
    }

    private static boolean visible(Node node) {
        return (Boolean) field(node, "visible");
    }

    private void touch(int action, float x, float glY) {
        long now = SystemClock.uptimeMillis();
        // MotionEvent y grows downwards, so the game's y is subtracted from the view height. For
        // example, tap(160, 320) on the 480-high view sends y 160, which the Director's
        // convertToGL turns back into 320.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, glView.getHeight() - glY, 0);
        glView.dispatchTouchEvent(event);
        // Returns the pooled event once the view has handled it.
        event.recycle();
    }

    /** A tap at (x, y) in the game's coordinates, origin bottom left. */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Idling after the release lets work posted during the tap, such as ad callbacks, run
        // before the test reads any state.
        idle();
    }

    /**
     * The whole distance arrives in one move, and the scrolling tests expect it all at once. For
     * example, a drag from 100 to 200 lifts the help sprite by 100.
     */
    private void drag(float x, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    private void tilt(float x) {
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Only listeners registered with the shadow manager receive this event, so a layer must
        // have registered for the accelerometer when it entered. x carries the tilt, y is 0 and z
        // is gravity.
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).build());
    }

    /** Main menu > New Game > the settings scene, with the mode cycled the given number of times. */
    private void openSettings(int modeTaps) {
        // New Game on the main menu sits at (160, 320).
        tap(160, 320);
        for (int i = 0; i < modeTaps; i++) {
            // The Mode button in the settings sits at (160, 128).
            tap(160, 128);
        }
    }

    /** Starts a game from the settings in Touch mode (0 taps), Tilt (1) or Demo (2). */
    private BeachVolleyBall.GameScene startGame(int modeTaps) {
        // The sensor must exist before the game scene enters. A layer looks up the default
        // accelerometer only in onEnter and registers nothing when there is none.
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).addSensor(accelerometer);
        openSettings(modeTaps);
        // Start in the settings sits where New Game was, at (160, 320).
        tap(160, 320);
        return game();
    }

    private void pauseButton() {
        tap(290, 380);
    }

    /** Lets the ball land a tenth time where it lies (at y), in the next tick. */
    private void landTenthBounce(BeachVolleyBall.GameScene g, float y) {
        // Puts the ball still on the ground with nine falls already counted, so the next tick
        // counts the tenth. The tests below expect y to choose the scorer: INIT_BALL_POS_Y scores
        // for the enemy and FINAL_BALL_POS_Y for the player.
        g.m_ballInfo.m_bIsMoving = true;
        g.m_ballInfo.m_nBallFallNum = 9;
        g.m_ballInfo.m_rBallPosY = y;
        g.m_ballInfo.m_rBallSpeedX = 0;
        g.m_ballInfo.m_rBallSpeedY = 0;
        g.m_ballInfo.m_rBallSpeedZ = 0;
        g.m_ballInfo.m_rBallPosZ = 0;
        run(50);
    }

    /** Taps Level three times, Sex twice and Mode three times: each label and global follow. */
    private void assertCycles(Label level, Label sex, Label mode) {
        // Assumes the level starts at Easy (0). Taps i = 1, 2, 3 give i % 3 = 1, 2, 0, which is
        // Medium, Hard, then Easy again.
        String[] levels = {"Easy", "Medium", "Hard"};
        for (int i = 1; i <= 3; i++) {
            tap(160, 256);
            assertEquals(levels[i % 3], text(level));
            assertEquals(i % 3, Global.g_nGameLevel);
        }
        // Assumes the player starts as Male (0), so two taps return to it.
        tap(160, 192);
        assertEquals("Female", text(sex));
        assertEquals(1, Global.g_nPlayerSex);
        tap(160, 192);
        assertEquals("Male", text(sex));
        assertEquals(0, Global.g_nPlayerSex);
        // The array is indexed like the global: 0 is Demo, 1 is Touch, 2 is Tilt. Starting from
        // mode 2, taps give (2 + 1) % 3 = 0, then 1, then 2, so three taps end on the mode they
        // began with.
        String[] modes = {"Demo", "Touch", "Tilt"};
        int first = Global.g_nGameMode;
        for (int i = 1; i <= 3; i++) {
            tap(160, 128);
            assertEquals(modes[(first + i) % 3], text(mode));
            assertEquals((first + i) % 3, Global.g_nGameMode);
        }
    }

    // ---- the jobs ------------------------------------------------------------------------

    @Test
    public void launchRunsTheMainMenuWithMusicAndBanner() {
        assertNotNull(mainMenu());
        assertEquals(320, glView.getWidth());
        assertEquals(480, glView.getHeight());
        assertEquals(1, Global.ARENA_WIDTH / 300, 0);
        // Touch (1) is the mode at launch, which is why startGame(0) plays Touch, startGame(1)
        // plays Tilt, and startGame(2) wraps to Demo (0).
        assertEquals(1, Global.g_nGameMode);
        assertTrue(BeachVolleyBall.m_pMusicPlayer.isPlaying());
        assertTrue(banner() instanceof AdView);
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void mainMenuSoundTogglesFlagLabelAndMusic() {
        tap(160, 240);
        assertFalse(Global.g_bSoundFlag);
        assertEquals("Sound Off", text(mainMenu().m_pSoundOnLavel));
        assertFalse(BeachVolleyBall.m_pMusicPlayer.isPlaying());
        tap(160, 240);
        assertTrue(Global.g_bSoundFlag);
        assertEquals("Sound On", text(mainMenu().m_pSoundOnLavel));
        assertTrue(BeachVolleyBall.m_pMusicPlayer.isPlaying());
    }

    @Test
    public void mainMenuHelpScrollsWithinItsClampAndCloses() {
        BeachVolleyBall.MainScene menu = mainMenu();
        // Help sits at (160, 160).
        tap(160, 160);
        assertTrue(visible(menu.m_pHelpSprite));
        assertFalse(visible(menu.m_pMenu));
        // The help sprite starts at 80 and follows a drag by its y distance, clamped to 80..400.
        // So 80 + 100 = 180, then 180 + 350 = 530 stops at 400, and 400 - 400 = 0 stops at 80.
        assertEquals(80, menu.m_pHelpSprite.getPositionY(), 0.01);
        drag(100, 100, 100, 200);
        assertEquals(180, menu.m_pHelpSprite.getPositionY(), 0.01);
        drag(100, 50, 100, 400);
        assertEquals(400, menu.m_pHelpSprite.getPositionY(), 0.01);
        drag(100, 400, 100, 0);
        assertEquals(80, menu.m_pHelpSprite.getPositionY(), 0.01);
        tap(160, 320); // New Game is hidden: nothing starts
        assertSame(menu, layer());
        // The close spot for help is near the top right, at (300, 456).
        tap(300, 456);
        assertFalse(visible(menu.m_pHelpSprite));
        assertTrue(visible(menu.m_pMenu));
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-xhdpi")
    public void mainMenuHelpClampIsScaledOnA640x960Screen() {
        BeachVolleyBall.MainScene menu = mainMenu();
        // Here the screen is 640x960 pixels and taps are given in pixels, so Help at (160, 160)
        // moves to (320, 320). The clamp doubles as well, from 80..400 to 160..800: 160 + 100 =
        // 260, then 260 + 800 stops at 800.
        tap(320, 320);
        assertEquals(160, menu.m_pHelpSprite.getPositionY(), 0.01);
        drag(200, 200, 200, 300);
        assertEquals(260, menu.m_pHelpSprite.getPositionY(), 0.01);
        drag(200, 100, 200, 900);
        assertEquals(800, menu.m_pHelpSprite.getPositionY(), 0.01);
    }

    @Test
    public void mainMenuAboutClosesOnTheNextTap() {
        BeachVolleyBall.MainScene menu = mainMenu();
        // About sits at (160, 80). The tap at (20, 20) hits no button, which shows that any tap
        // closes it.
        tap(160, 80);
        assertTrue(visible(menu.m_pAboutSprite));
        assertFalse(visible(menu.m_pMenu));
        tap(20, 20);
        assertFalse(visible(menu.m_pAboutSprite));
        assertTrue(visible(menu.m_pMenu));
        assertSame(menu, layer());
    }

    @Test
    public void newGameReleasesTheMusicAndRunsTheSettingsWithAnInterstitial() {
        assertNotNull(BeachVolleyBall.mInterstitial);
        tap(160, 320);
        assertTrue(shadowOf(BeachVolleyBall.MainScene.m_Sound).wasResourcePlayed(R.raw.miss));
        assertNull(BeachVolleyBall.m_pMusicPlayer);
        assertNotNull(settings());
        // The flag shows the interstitial was shown on the way into the settings.
        assertTrue(BeachVolleyBall.MainScene.isAdShown);
    }

    @Test
    public void settingsCycleLevelSexAndModeWithTheirLabels() {
        openSettings(0);
        BeachVolleyBall.SettingScene s = settings();
        assertCycles(s.m_pLevelLavel, s.m_pSexLavel, s.m_pModeLavel);
    }

    @Test
    public void settingsBackRunsANewMainMenu() {
        BeachVolleyBall.MainScene first = mainMenu();
        openSettings(0);
        // Back in the settings sits at (160, 64).
        tap(160, 64);
        // Going back builds a new menu instance; it does not return to the old one.
        assertNotSame(first, mainMenu());
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void startRunsTheGameWithTheChosenPlayerAndItsTimerFasterOnHard() {
        openSettings(0);
        // Two Level taps select Hard, and one Sex tap selects Female.
        tap(160, 256);
        tap(160, 256);
        tap(160, 192);
        tap(160, 320);
        BeachVolleyBall.GameScene g = game();
        // assertSame relies on the texture manager returning the instance it already cached for
        // that path.
        assertSame(TextureManager.sharedTextureManager().addImage("gfx/woman_serve_1.png"), g.m_pPlayerSprite.getTexture());
        assertEquals(1, Global.g_nGameCount);
        assertEquals(View.GONE, banner().getVisibility());
        assertTrue(BeachVolleyBall.m_pMusicPlayer.isPlaying());
        // On Hard one tick already falls within 40 ms, moving the wave index from 0 to 1.
        run(40);
        assertEquals(1, g.m_nWaveAnimateIdx);
        // Pausing and then resuming with (160, 320) keeps the timer's pace: another 40 ms gives
        // index 2.
        pauseButton();
        tap(160, 320);
        run(40);
        assertEquals(2, g.m_nWaveAnimateIdx);
    }

    @Test
    public void demoPlaysBothSidesAndScoresPoints() {
        BeachVolleyBall.GameScene g = startGame(2);
        assertTrue(g.m_myPlayerInfo.m_bControlAuto);
        // With the ball on the left (x 50) coming towards the player (speedY -1), the sky shifts
        // from 160 to 162 and m_rMoveCount becomes 2. Once the ball moves away, both return to 160
        // and 0. A ball at x 300 shifts the sky the other way, to 158.
        g.m_ballInfo.m_rBallPosX = 50;
        g.m_ballInfo.m_rBallSpeedY = -1;
        run(50);
        assertEquals(162, g.m_pSkySprite.getPositionX(), 0.01);
        assertEquals(2, g.m_rMoveCount, 0.01);
        g.m_ballInfo.m_rBallSpeedY = 1;
        run(50);
        assertEquals(160, g.m_pSkySprite.getPositionX(), 0.01);
        assertEquals(0, g.m_rMoveCount, 0.01);
        g.m_ballInfo.m_rBallPosX = 300;
        g.m_ballInfo.m_rBallSpeedY = -1;
        run(50);
        assertEquals(158, g.m_pSkySprite.getPositionX(), 0.01);
        g.m_ballInfo.m_rBallSpeedY = 1;
        run(50);
        assertEquals(160, g.m_pSkySprite.getPositionX(), 0.01);
        // The net stays centred, and those ticks leave the ball's x where the test put it.
        assertEquals(160, g.m_pNetSprite.getPositionX(), 0.01);
        assertEquals(300, g.m_ballInfo.m_rBallPosX, 0.01);
        boolean served = false;
        // Runs up to 20000 ticks, or 1000 s of looper time, and stops at the first point. served
        // records that the ball moved at some tick, so the point came from play.
        for (int i = 0; i < 20000 && g.m_nMyScore + g.m_nEnemyScore == 0; i++) {
            run(50);
            served |= g.m_ballInfo.m_bIsMoving;
        }
        assertTrue(served);
        assertEquals(1, g.m_nMyScore + g.m_nEnemyScore);
        assertEquals(g.m_nMyScore == 1, g.m_bWinFlag);
    }

    @Test
    public void touchServesThenTapsAndDragsSteerThePlayer() {
        BeachVolleyBall.GameScene g = startGame(0);
        tap(250, 200);
        assertEquals(4, g.m_myPlayerInfo.m_playerState);
        // A tap on the right half (x 250) aims the serve 75 to the right of the centre 160, at
        // 235. A tap on the left half aims 75 to the left, at 85.
        assertEquals(235, g.m_ballInfo.m_rTargetPositionX, 0.01);
        // 250 ms lets the serve launch before the next tap steers the player.
        run(250);
        assertTrue(g.m_ballInfo.m_bIsMoving);
        // After the serve, a tap sets the player's target to its x, with direction -1 for a target
        // to the player's left.
        tap(100, 200);
        assertEquals(100, g.m_myPlayerInfo.m_rTargetPositionX, 0.01);
        assertEquals(-1, g.m_myPlayerInfo.m_nMoveDirect);
        // A move without a release is enough to retarget, here to 300 with direction 1.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        assertEquals(300, g.m_myPlayerInfo.m_rTargetPositionX, 0.01);
        assertEquals(1, g.m_myPlayerInfo.m_nMoveDirect);
    }

    @Test
    public void tiltAimsTheServeThenMovesThePlayer() {
        BeachVolleyBall.GameScene g = startGame(1);
        // While the serve is pending, this tilt aims the serve the way a tap on the right half
        // does, at 235.
        tilt(-3);
        assertEquals(4, g.m_myPlayerInfo.m_playerState);
        assertEquals(235, g.m_ballInfo.m_rTargetPositionX, 0.01);
        run(250);
        // With the player placed at 160, a tilt of -5 sets the target 50 to its right, at 210.
        g.m_myPlayerInfo.m_rPlayerPositionX = 160;
        tilt(-5);
        assertEquals(210, g.m_myPlayerInfo.m_rTargetPositionX, 0.01);
        assertEquals(1, g.m_myPlayerInfo.m_nMoveDirect);
    }

    @Test
    public void demoMatchEndsWithTheResultViewThenResumeStartsAFreshMatch() {
        BeachVolleyBall.GameScene g = startGame(2);
        // Allows up to 3000 simulated seconds and stops as soon as the result view opens.
        for (int i = 0; i < 3000 && !g.m_bEvalView; i++) {
            run(1000);
        }
        assertTrue(g.m_bEvalView);
        assertTrue(Math.max(g.m_nMyScore, g.m_nEnemyScore) >= 15);
        assertTrue(visible(g.m_pEvalView));
        String outcome = g.m_nMyScore > g.m_nEnemyScore ? "You Win" : "You Lose";
        assertEquals(outcome, text(g.m_arrEvalLavel.get(0)));
        assertEquals(g.m_nMyScore + " : " + g.m_nEnemyScore, text(g.m_arrEvalLavel.get(1)));
        Label result = g.m_arrEvalLavel.get(1);
        assertTrue(g.getChildren().contains(result));
        // The timer stays stopped while the result shows, so 500 ms leave the wave index
        // unchanged.
        int wave = g.m_nWaveAnimateIdx;
        run(500);
        assertEquals(wave, g.m_nWaveAnimateIdx);
        // A tap anywhere closes the result, takes its labels out of the scene and shows the pause
        // menu.
        tap(20, 20);
        assertFalse(g.getChildren().contains(result));
        assertFalse(visible(g.m_pEvalView));
        assertTrue(visible(g.m_pPauseMenu1));
        // Resume here starts a new match at 0 : 0 with play running again.
        tap(160, 320);
        assertEquals(0, g.m_nMyScore);
        assertEquals(0, g.m_nEnemyScore);
        assertTrue(g.m_bGameIsPlaying);
        run(50);
        assertEquals(1, g.m_nWaveAnimateIdx);
    }

    @Test
    public void pauseStopsTheTimerResumeGoesOnAndSoundToggles() {
        BeachVolleyBall.GameScene g = startGame(0);
        pauseButton();
        assertTrue(visible(g.m_pPauseMenu1));
        // While paused, 200 ms bring no tick.
        int wave = g.m_nWaveAnimateIdx;
        run(200);
        assertEquals(wave, g.m_nWaveAnimateIdx);
        tap(160, 240);
        assertFalse(Global.g_bSoundFlag);
        assertEquals("Sound Off", text(g.m_pSoundOnLavel));
        assertFalse(BeachVolleyBall.m_pMusicPlayer.isPlaying());
        tap(160, 240);
        assertTrue(Global.g_bSoundFlag);
        assertEquals("Sound On", text(g.m_pSoundOnLavel));
        tap(160, 320);
        assertFalse(visible(g.m_pPauseMenu1));
        run(50);
        // The index cycles through 0..3, so from 3 the next tick gives 0.
        assertEquals((wave + 1) % 4, g.m_nWaveAnimateIdx);
    }

    @Test
    public void pauseMenuHelpScrollsAndClosesAndAboutClosesOnATap() {
        BeachVolleyBall.GameScene g = startGame(2);
        pauseButton();
        tap(160, 160);
        assertTrue(visible(g.m_pHelpSprite));
        // In the pause menu, help starts at 240 and is clamped at 400: 240 + 50 = 290, then 290 +
        // 400 stops at 400.
        assertEquals(240, g.m_pHelpSprite.getPositionY(), 0.01);
        drag(100, 100, 100, 150);
        assertEquals(290, g.m_pHelpSprite.getPositionY(), 0.01);
        drag(100, 50, 100, 450);
        assertEquals(400, g.m_pHelpSprite.getPositionY(), 0.01);
        tap(300, 456);
        assertFalse(visible(g.m_pHelpSprite));
        assertTrue(visible(g.m_pPauseMenu1));
        tap(160, 80);
        assertTrue(visible(g.m_pAboutSprite));
        assertFalse(visible(g.m_pPauseMenu1));
        tap(20, 20);
        assertFalse(visible(g.m_pAboutSprite));
        assertTrue(visible(g.m_pPauseMenu1));
    }

    @Test
    public void optionMenuCyclesSettingsGoesBackAndStartsAFreshGame() {
        BeachVolleyBall.GameScene g = startGame(2);
        // A nonzero score lets the later check show that Start began a fresh game.
        g.m_nMyScore = 5;
        pauseButton();
        // Options at (160, 400) swaps the first pause menu for the second one.
        tap(160, 400);
        assertTrue(visible(g.m_pPauseMenu2));
        assertFalse(visible(g.m_pPauseMenu1));
        // The option menu's Level, Sex and Mode buttons sit where the settings scene's buttons do.
        assertCycles(g.m_pLevelLavel, g.m_pSexLavel, g.m_pModeLavel);
        tap(160, 64);
        assertTrue(visible(g.m_pPauseMenu1));
        assertFalse(visible(g.m_pPauseMenu2));
        // Options again, then one Mode tap. The full cycle ended on Demo (0), so this tap selects
        // Touch (1). Start then begins game 2 at 0 with the player under manual control.
        tap(160, 400);
        tap(160, 128);
        tap(160, 320);
        assertEquals(2, Global.g_nGameCount);
        assertEquals(0, g.m_nMyScore);
        assertFalse(g.m_myPlayerInfo.m_bControlAuto);
        assertTrue(visible(g.m_pMenu));
        int wave = g.m_nWaveAnimateIdx;
        run(50);
        assertEquals((wave + 1) % 4, g.m_nWaveAnimateIdx);
    }

    @Test
    public void backKeyAsksAndOnlyYesEndsTheGame() {
        // The back key asks for confirmation before anything ends.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the Game?", shadowOf(dialog).getTitle().toString());
        // No leaves the activity and the running scene untouched.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertNotNull(Director.sharedDirector().runningScene());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Yes finishes the activity and ends the Director, which clears the running scene.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(Director.sharedDirector().runningScene());
    }

    @Test
    public void pauseStopsMusicAndTicksResumeGoesOnDestroyEndsTheDirector() {
        BeachVolleyBall.GameScene g = startGame(0);
        // Pausing the activity releases the music player and stops the ticks.
        controller.pause();
        assertNull(BeachVolleyBall.m_pMusicPlayer);
        int wave = g.m_nWaveAnimateIdx;
        run(200);
        assertEquals(wave, g.m_nWaveAnimateIdx);
        controller.resume();
        run(50);
        assertEquals((wave + 1) % 4, g.m_nWaveAnimateIdx);
        // Destroying the activity ends the Director, so no tick arrives afterwards.
        controller.pause().stop().destroy();
        assertNull(Director.sharedDirector().runningScene());
        run(200);
        assertEquals((wave + 1) % 4, g.m_nWaveAnimateIdx);
    }

    @Test
    public void bannerFollowsTheScreensAndInterstitialsLoadAgainAfterDismissal() {
        assertEquals(View.VISIBLE, banner().getVisibility());
        // Help hides the banner, and closing help shows it again.
        tap(160, 160);
        assertEquals(View.GONE, banner().getVisibility());
        tap(300, 456);
        assertEquals(View.VISIBLE, banner().getVisibility());
        InterstitialAd shown = BeachVolleyBall.mInterstitial;
        // New Game shows the interstitial. After the dismissal is reported on the looper, the test
        // expects a newly loaded interstitial, a different instance from the one shown.
        tap(160, 320);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertTrue(BeachVolleyBall.MainScene.isAdShown);
        assertNotNull(BeachVolleyBall.mInterstitial);
        assertNotSame(shown, BeachVolleyBall.mInterstitial);
        // Start leads into the game, where the banner is gone.
        tap(160, 320);
        assertEquals(View.GONE, banner().getVisibility());
    }

    // ---- the rules the jobs rest on --------------------------------------------------------

    @Test
    public void matchEndsAtFifteenOrMoreWithALeadOfTwo() {
        BeachVolleyBall.GameScene g = startGame(0);
        // From 14 : 14, a point gives 15 : 14, and play goes on because the lead is only one. The
        // next point gives 16 : 14 and ends the match.
        g.m_nMyScore = 14;
        g.m_nEnemyScore = 14;
        landTenthBounce(g, Global.FINAL_BALL_POS_Y);
        assertEquals(15, g.m_nMyScore);
        assertTrue(g.m_bGameIsPlaying);
        assertFalse(g.m_bEvalView);
        landTenthBounce(g, Global.FINAL_BALL_POS_Y);
        assertFalse(g.m_bGameIsPlaying);
        assertEquals("You Win", text(g.m_arrEvalLavel.get(0)));
        assertEquals("16 : 14", text(g.m_arrEvalLavel.get(1)));
        tap(20, 20);
        tap(160, 320);
        // After closing the result and resuming, the scores are set to 13 : 14. One point for the
        // enemy gives 13 : 15, which ends the match at 15 with a lead of two.
        g.m_nMyScore = 13;
        g.m_nEnemyScore = 14;
        landTenthBounce(g, Global.INIT_BALL_POS_Y);
        assertFalse(g.m_bGameIsPlaying);
        assertEquals("You Lose", text(g.m_arrEvalLavel.get(0)));
        assertEquals("13 : 15", text(g.m_arrEvalLavel.get(1)));
    }

    @Test
    public void tenthBounceScoresForTheSideTheBallLiesOnWhichServesNext() {
        BeachVolleyBall.GameScene g = startGame(0);
        g.m_ballInfo.m_bIsMoving = true;
        // Eight falls plus this landing make nine, which scores nothing.
        g.m_ballInfo.m_nBallFallNum = 8;
        g.m_ballInfo.m_rBallPosZ = 0;
        g.m_ballInfo.m_rBallSpeedZ = 0;
        run(50);
        assertEquals(9, g.m_ballInfo.m_nBallFallNum);
        assertEquals(0, g.m_nMyScore + g.m_nEnemyScore);
        // The tenth landing on the INIT side scores for the enemy, which serves next with the ball
        // moved to the FINAL side. The landing after that mirrors this.
        landTenthBounce(g, Global.INIT_BALL_POS_Y);
        assertEquals(1, g.m_nEnemyScore);
        assertEquals("1", text(g.m_pEnemyScoreLabel));
        assertFalse(g.m_bWinFlag);
        assertTrue(g.m_enemyInfo.m_bAchiveBallFlag);
        assertFalse(g.m_myPlayerInfo.m_bAchiveBallFlag);
        assertEquals(Global.FINAL_BALL_POS_Y, g.m_ballInfo.m_rBallPosY, 0.01);
        landTenthBounce(g, Global.FINAL_BALL_POS_Y);
        assertEquals(1, g.m_nMyScore);
        assertEquals("1", text(g.m_pPlayerScoreLabel));
        assertTrue(g.m_bWinFlag);
        assertTrue(g.m_myPlayerInfo.m_bAchiveBallFlag);
        assertFalse(g.m_enemyInfo.m_bAchiveBallFlag);
        assertEquals(Global.INIT_BALL_POS_Y, g.m_ballInfo.m_rBallPosY, 0.01);
    }

    @Test
    public void touchServeOnTheLeftHalfAimsAtTheLeftEdge() {
        BeachVolleyBall.GameScene g = startGame(0);
        tap(50, 200);
        // 160 - 75 = 85, and the ball starts leftwards.
        assertEquals(85, g.m_ballInfo.m_rTargetPositionX, 0.01);
        assertTrue(g.m_ballInfo.m_rBallSpeedX < 0);
    }

    @Test
    public void touchReturnIsAimedByWhereTheBallMetThePlayer() {
        BeachVolleyBall.GameScene g = startGame(0);
        // A ball met at the player's x (offset 0) is aimed at 160, and one met 31 to the right is
        // aimed at 235. The target is compared after subtracting m_rMoveCount.
        float[] offsets = {0, 31};
        float[] targets = {160, 235};
        for (int i = 0; i < 2; i++) {
            g.m_myPlayerInfo.m_playerState = 1;
            g.m_myPlayerInfo.m_rPlayerPositionX = 160;
            g.m_myPlayerInfo.m_rTargetPositionX = 160;
            g.m_ballInfo.m_bIsMoving = true;
            g.m_ballInfo.m_rBallPosX = 160 + offsets[i];
            g.m_ballInfo.m_rBallPosY = Global.INIT_BALL_POS_Y;
            // The ball sits just above serving height and comes towards the player at Easy speed,
            // so this tick makes the player return it.
            g.m_ballInfo.m_rBallPosZ = Global.INIT_BALL_POS_Z + 10;
            g.m_ballInfo.m_rBallSpeedY = -Global.BALL_SPEED_EASY;
            run(50);
            assertEquals(targets[i], g.m_ballInfo.m_rTargetPositionX - g.m_rMoveCount, 0.01);
            // After the return, the ball heads away from the player.
            assertTrue(g.m_ballInfo.m_rBallSpeedY > 0);
            assertEquals(3, g.m_myPlayerInfo.m_playerState);
        }
    }

    @Test
    public void tiltTargetIsClampedToTheCourt() {
        BeachVolleyBall.GameScene g = startGame(1);
        // The first tilt serves, and 250 ms launch the ball.
        tilt(-20);
        run(250);
        g.m_myPlayerInfo.m_rPlayerPositionX = 160;
        tilt(-30);
        // However strong the reading, the target stays within 10..300: -30 gives 300, and 30 gives
        // 10.
        assertEquals(300, g.m_myPlayerInfo.m_rTargetPositionX, 0.01);
        tilt(30);
        assertEquals(10, g.m_myPlayerInfo.m_rTargetPositionX, 0.01);
        assertEquals(-1, g.m_myPlayerInfo.m_nMoveDirect);
        // A reading of -0.2 leaves the target where it was.
        tilt(-0.2f);
        assertEquals(10, g.m_myPlayerInfo.m_rTargetPositionX, 0.01);
    }
}
