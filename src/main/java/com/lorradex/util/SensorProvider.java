/*
 * Contract for looking up sensors by type and for registering or removing event listeners on them.
 */
package com.lorradex.util;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

public interface SensorProvider {
    Sensor getSensor(int type);

    void unregisterListener(SensorEventListener listener);

    boolean registerListener(SensorEventListener listener, Sensor sensor, int samplingPeriod);
}
