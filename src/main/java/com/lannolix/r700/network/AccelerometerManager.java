package com.lannolix.r700.network;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and hands every reading, and every shake, to one listener.
 */
public class AccelerometerManager {

    /**
     * A change of acceleration above this, in m/s^2, counts as a shake.
     */
    private static final float THRESHOLD = 15f;

    /**
     * Shakes closer together than this, in event time (nanoseconds), are dropped.
     */
    private static final long SHAKE_INTERVAL = 500000000L;

    private static Context aContext;
    private static SensorManager sensorManager;
    private static AccelerometerListener listener;
    private static boolean running = false;
    private static final ShakeListener sensorEventListener = new ShakeListener();

    public static boolean isListening() {
        return running;
    }

    public static void stopListening() {
        running = false;
        sensorManager.unregisterListener(sensorEventListener);
    }

    /**
     * True when the context's SensorManager has an accelerometer. The context is kept for
     * startListening.
     */
    public static boolean isSupported(Context context) {
        aContext = context;
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /**
     * Registers for the accelerometer on the listener's own SensorManager when the listener is a
     * Context, else on that of the context given to isSupported. A running registration is
     * replaced. The first reading is the baseline for the next.
     */
    public static void startListening(AccelerometerListener accelerometerListener) {
        if (running) {
            stopListening();
        }
        listener = accelerometerListener;
        Context context = accelerometerListener instanceof Context ? (Context) accelerometerListener : aContext;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorEventListener.hasLast = false;
        sensorEventListener.lastShake = 0;
        running = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private static class ShakeListener implements SensorEventListener {
        boolean hasLast = false;
        private float lastX, lastY, lastZ;
        long lastShake = 0;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            listener.onAccelerationChanged(x, y, z);

            if (hasLast) {
                // The force is the length of the change between this reading and the last one.
                float dx = x - lastX;
                float dy = y - lastY;
                float dz = z - lastZ;
                float force = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
                // lastShake 0 means no shake yet, so the first one always passes.
                if (force > THRESHOLD && (lastShake == 0 || event.timestamp - lastShake >= SHAKE_INTERVAL)) {
                    lastShake = event.timestamp;
                    listener.onShake(force);
                }
            }
            lastX = x;
            lastY = y;
            lastZ = z;
            hasLast = true;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
