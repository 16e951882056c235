package com.caldario.vollyball2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2d.nodes.Director;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class BeachVolleyBallTest {
    private ActivityController<BeachVolleyBall> controller;
    private BeachVolleyBall activity;

    @Before
    public void reset() {
        Director.sharedDirector().end();
        BeachVolleyBall.MainScene.isAdShown = false;
        BeachVolleyBall.mInterstitial = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void launch() {
        controller = Robolectric.buildActivity(BeachVolleyBall.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchRunsTheMainMenuWithMusicAndBanner() {
        launch();
        assertTrue(Director.sharedDirector().runningScene().getChildren().get(0) instanceof BeachVolleyBall.MainScene);
        assertNotNull(BeachVolleyBall.m_pMusicPlayer);
        assertTrue(BeachVolleyBall.m_pMusicPlayer.isPlaying());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(1);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(480, content.getHeight());
    }
}
