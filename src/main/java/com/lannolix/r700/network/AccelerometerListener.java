package com.lannolix.r700.network;

/**
 * Receives AccelerometerManager's readings and shakes.
 */
public interface AccelerometerListener {

    void onAccelerationChanged(float x, float y, float z);

    /**
     * force is the size of the change in acceleration that made the shake.
     */
    void onShake(float force);
}
