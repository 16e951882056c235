// Stand-in for the cocos2d engine, which no registry serves: a layer takes the touches of the
// running scene when touch is enabled, and the accelerometer's readings while it runs with the
// accelerometer enabled.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Node;

public class Layer extends Node {
    protected boolean isTouchEnabled_;
    protected boolean isAccelerometerEnabled_;
    private SensorManager sensorManager;
    private final SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (isAccelerometerEnabled_) {
            sensorManager = (SensorManager) Director.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public void onExit() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(accelerometerListener);
            sensorManager = null;
        }
        super.onExit();
    }

    @Override
    protected void layerTouch(MotionEvent event, boolean began) {
        // Only a finger down or a move reaches the layer here, while the engine's layers also get
        // ccTouchesEnded and ccTouchesCancelled.
        if (isTouchEnabled_) {
            if (began) {
                ccTouchesBegan(event);
            } else {
                ccTouchesMoved(event);
            }
        }
    }
}
