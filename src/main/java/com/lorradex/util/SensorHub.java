/*
 * Process-wide multiplexer for four sensor types. Callers register their own SensorEventListener
 * per Sensor, while the SensorManager only sees one shared listener per sensor, which fans each
 * event out to the callers of that sensor. Sensor objects are looked up lazily and cached. An
 * availability supplier gates getSensor and registerListener, which give null and false while it
 * is unset or returns false. Register and unregister are synchronized on the instance, and the map
 * holds copy-on-write sets, so dispatch can run alongside them.
 */
package com.lorradex.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lorradex.meta.Metadata2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BooleanSupplier;

@Metadata2({0, 1, 316, 45})
public final class SensorHub implements SensorProvider {
    // Volatile so that the double-checked creation in getInstance publishes a fully built object.
    public static volatile SensorHub instance;
    // Unset by default, which disables getSensor and registerListener until setAvailability is
    // called.
    public volatile BooleanSupplier availability;
    public volatile Sensor accelerometer;
    public volatile Sensor rotationSensor;
    public volatile Sensor gyroscope;
    public volatile Sensor linearAccelSensor;
    // Sets stay in the map after their last listener is removed. registerListener treats such an
    // empty set like a missing one and registers with the system again.
    public final ConcurrentHashMap<Sensor, CopyOnWriteArraySet<SensorEventListener>> listenersBySensor = new ConcurrentHashMap<>();
    // Single system listener that fans events out to the registered listeners.
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event != null && event.sensor != null) {
                CopyOnWriteArraySet set = (CopyOnWriteArraySet) SensorHub.getListenersBySensor(SensorHub.this).get(event.sensor);
                if (set != null) {
                    // Iterating a copy-on-write set walks a snapshot, so a listener may unregister
                    // during dispatch without disturbing this loop.
                    for (SensorEventListener listener : (CopyOnWriteArraySet<SensorEventListener>) set) {
                        if (listener != null) {
                            listener.onSensorChanged(event);
                        }
                    }
                }
            }
        }

        // Accuracy changes are not forwarded to the registered listeners.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };
    public final SensorManager sensorManager;

    private SensorHub(Context context) {
        // Without a context the manager stays null, which makes every sensor getter, register and
        // unregister a no-op. getInstance replaces such an instance once a context is supplied.
        sensorManager = context != null ? (SensorManager) context.getSystemService("sensor") : null;
    }

    // Double-checked lazy lookup under the class lock; the three getters below follow the same
    // pattern. If the device has no such sensor, the field stays null and the lookup repeats on
    // each call.
    private Sensor getAccelerometer() {
        if (sensorManager == null) {
            return null;
        }
        if (accelerometer == null) {
            synchronized (SensorHub.class) {
                if (accelerometer == null) {
                    accelerometer = sensorManager.getDefaultSensor(1);
                }
            }
        }
        return accelerometer;
    }

    private Sensor getGyroscope() {
        if (sensorManager == null) {
            return null;
        }
        if (gyroscope == null) {
            synchronized (SensorHub.class) {
                if (gyroscope == null) {
                    gyroscope = sensorManager.getDefaultSensor(4);
                }
            }
        }
        return gyroscope;
    }

    private Sensor getRotationSensor() {
        if (sensorManager == null) {
            return null;
        }
        if (rotationSensor == null) {
            synchronized (SensorHub.class) {
                if (rotationSensor == null) {
                    rotationSensor = sensorManager.getDefaultSensor(15);
                }
            }
        }
        return rotationSensor;
    }

    private Sensor getLinearAccelSensor() {
        if (sensorManager == null) {
            return null;
        }
        if (linearAccelSensor == null) {
            synchronized (SensorHub.class) {
                if (linearAccelSensor == null) {
                    linearAccelSensor = sensorManager.getDefaultSensor(10);
                }
            }
        }
        return linearAccelSensor;
    }

    @Override
    public synchronized void unregisterListener(SensorEventListener listener) {
        // Removes the listener from every sensor's set, so one call undoes all its registrations.
        // The shared system listener is unregistered for a sensor only when its set becomes empty,
        // so other callers of that sensor keep receiving events. Errors from the manager are
        // ignored.
        if (listener != null && sensorManager != null) {
            for (Map.Entry<Sensor, CopyOnWriteArraySet<SensorEventListener>> entry : listenersBySensor.entrySet()) {
                if (entry != null) {
                    Sensor key = entry.getKey();
                    CopyOnWriteArraySet<SensorEventListener> value = entry.getValue();
                    if (value != null && value.contains(listener)) {
                        value.remove(listener);
                        if (key != null) {
                            key.getName();
                        }
                        listener.hashCode();
                        if (value.isEmpty() && key != null) {
                            try {
                                sensorManager.unregisterListener(sensorListener, key);
                            } catch (Throwable e) {}
                            key.getName();
                        }
                    }
                }
            }
            getListenerCount();
        }
    }

    public void setAvailability(BooleanSupplier availability) {
        this.availability = availability;
    }

    // Creates the instance on first call, even with a null context, in which case it has no
    // manager. It also replaces an existing instance whose manager is null once a non-null context
    // arrives. The check repeats inside the lock so two threads cannot both create one.
    public static SensorHub getInstance(Context context) {
        if (instance == null || instance.sensorManager == null && context != null) {
            synchronized (SensorHub.class) {
                if (instance == null || instance.sensorManager == null && context != null) {
                    instance = new SensorHub(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Sensor getSensor(int type) {
        BooleanSupplier availability = this.availability;
        if (availability != null && availability.getAsBoolean()) {
            switch (type) {
                case 1:
                    return getAccelerometer();
                case 4:
                    return getGyroscope();
                case 10:
                    return getLinearAccelSensor();
                case 15:
                    return getRotationSensor();
                default:
                    return null;
            }
        }
        return null;
    }

    @Override
    public synchronized boolean registerListener(SensorEventListener listener, Sensor sensor, int samplingPeriod) {
        // The first listener for a sensor registers the shared system listener with this
        // samplingPeriod. Later listeners for the same sensor only join the set, and their
        // samplingPeriod is not applied. If the system registration fails, the listener is not
        // recorded and false is returned. Adding the same listener twice keeps one entry.
        if (listener != null && sensor != null && sensorManager != null) {
            BooleanSupplier availability = this.availability;
            if (availability != null && availability.getAsBoolean()) {
                CopyOnWriteArraySet<SensorEventListener> set = listenersBySensor.get(sensor);
                boolean registered;
                if (set != null && !set.isEmpty()) {
                    registered = true;
                } else {
                    registered = sensorManager.registerListener(sensorListener, sensor, samplingPeriod);
                    sensor.getName();
                    listener.hashCode();
                }
                if (registered) {
                    // Register and unregister hold this instance's lock, so this check-then-put
                    // does not race with another registration or removal.
                    if (set == null) {
                        set = new CopyOnWriteArraySet<>();
                        listenersBySensor.put(sensor, set);
                    }
                    set.add(listener);
                    sensor.getName();
                    listener.hashCode();
                }
                return registered;
            }
        }
        return false;
    }

    // Static accessor the anonymous dispatch listener uses to reach the map.
    public static ConcurrentHashMap getListenersBySensor(SensorHub hub) {
        return hub.listenersBySensor;
    }

    // Sums the sizes of all sets, so a listener registered on two sensors counts twice.
    public int getListenerCount() {
        int count = 0;
        for (Map.Entry<Sensor, CopyOnWriteArraySet<SensorEventListener>> entry : listenersBySensor.entrySet()) {
            if (entry != null) {
                CopyOnWriteArraySet<SensorEventListener> value = entry.getValue();
                if (value != null) {
                    count = value.size() + count;
                }
            }
        }
        return count;
    }
}
