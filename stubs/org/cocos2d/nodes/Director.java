// Stand-in for the cocos2d engine, which no registry serves. The director runs one scene at a
// time, runs the scheduled timers on the main thread until it is paused or ended, and hands the
// view's touches to the running scene: a finger down goes to a menu item under it first, and
// only a touch that no menu took reaches the layers. It renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.types.CCPoint;

public class Director {
    private static final Director sharedDirector = new Director();
    private final List<Timer> timers = new ArrayList<>();
    private View view;
    private Scene runningScene;
    private boolean paused;
    private boolean touchTakenByMenu;

    public static Director sharedDirector() {
        return sharedDirector;
    }

    public Activity getActivity() {
        return view == null ? null : (Activity) view.getContext();
    }

    public void attachInView(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> touch(event));
    }

    public void runWithScene(Scene scene) {
        runningScene = scene.sceneToRun();
        runningScene.onEnter();
    }

    public void replaceScene(Scene scene) {
        if (runningScene != null) {
            runningScene.onExit();
        }
        runWithScene(scene);
    }

    public Scene runningScene() {
        return runningScene;
    }

    public void pause() {
        paused = true;
        for (Timer timer : timers) {
            timer.stop();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            for (Timer timer : timers) {
                timer.start();
            }
        }
    }

    public void end() {
        if (runningScene != null) {
            Scene scene = runningScene;
            runningScene = null;
            scene.onExit();
        }
        for (Timer timer : timers) {
            timer.stop();
        }
        timers.clear();
    }

    /** From the view's top-left origin to GL's bottom-left one. */
    public CCPoint convertToGL(float x, float y) {
        return CCPoint.ccp(x, view.getHeight() - y);
    }

    void schedule(Node node, String selector, float interval) {
        unschedule(node, selector);
        Timer timer = new Timer(node, selector, interval);
        timers.add(timer);
        if (!paused) {
            timer.start();
        }
    }

    void unschedule(Node node, String selector) {
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.node == node && timer.selector.equals(selector)) {
                timer.stop();
                timers.remove(timer);
            }
        }
    }

    private boolean touch(MotionEvent event) {
        if (runningScene == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                CCPoint point = convertToGL(event.getX(), event.getY());
                touchTakenByMenu = runningScene.menuTouch(point.x, point.y);
                if (!touchTakenByMenu) {
                    runningScene.layerTouch(event, true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchTakenByMenu) {
                    runningScene.layerTouch(event, false);
                }
                break;
            default:
                touchTakenByMenu = false;
        }
        return true;
    }

    private static class Timer implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Node node;
        private final String selector;
        private final float interval;
        private final Method method;

        Timer(Node node, String selector, float interval) {
            this.node = node;
            this.selector = selector;
            this.interval = interval;
            try {
                method = node.getClass().getMethod(selector, float.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(selector, e);
            }
            method.setAccessible(true);
        }

        void start() {
            // A zero interval posts with no delay here, while the engine's scheduler runs such a
            // selector once per frame.
            handler.postDelayed(this, Math.round(interval * 1000));
        }

        void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            start();
            try {
                // Always passes the fixed interval, while the engine's scheduler passes the time
                // that actually elapsed.
                method.invoke(node, interval);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
