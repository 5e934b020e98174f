package jd.cc;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;

import base.app.BaseApplication;

/**
 * Shake detection for a screen: while it is on (sensor(owner, true) from onResume), a strong
 * shake runs the action last stored in stateEvent.
 */
public class SensorHandle {

    public static final StateCore stateEvent = new StateCore();

    private static final float SHAKE = 19f;
    private static final long GAP = 1500;
    private static SensorEventListener listener;
    private static long lastShake;

    public static void sensor(Object owner, boolean on) {
        Context context = owner instanceof Fragment && ((Fragment) owner).getActivity() != null
                ? ((Fragment) owner).getActivity() : BaseApplication.getBaseContext();
        if (context == null) {
            return;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) {
            return;
        }
        if (listener != null) {
            sm.unregisterListener(listener);
            listener = null;
        }
        if (!on) {
            return;
        }
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (acc == null) {
            return;
        }
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                long now = System.currentTimeMillis();
                if ((Math.abs(x) > SHAKE || Math.abs(y) > SHAKE || Math.abs(z) > SHAKE) && now - lastShake > GAP) {
                    lastShake = now;
                    stateEvent.fire(event);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sm.registerListener(listener, acc, SensorManager.SENSOR_DELAY_UI);
    }
}
