/*
 * Turns the camera torch on in the dark and off in bright light, based on ambient light sensor
 * readings. start registers this object as the light sensor listener, onSensorChanged compares
 * each lux reading with two thresholds, and setTorch hands the change to a Handler. lightSensor is
 * non-null only while registered, and stop relies on that.
 */
package app.scan.support;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraSettings;

/**
 * Manages the ambient light sensor and turn on/off the torch automatically.
 */
public final class AmbientLightTorch implements SensorEventListener {

    // currently hard coded constants
    private static final float DARK_THRESHOLD_LUX = 45.0f;
    /**
     * The gap between the thresholds gives hysteresis: readings between 45 and 450 lux leave the
     * torch as it is, so small changes don't toggle it back and forth.
     */
    private static final float BRIGHT_THRESHOLD_LUX = 450.0f;

    public Context context;
    public com.journeyapps.barcodescanner.camera.CameraManager cameraManager;
    public CameraSettings cameraSettings;

    public Sensor lightSensor;
    public Handler handler;

    public AmbientLightTorch(Context context, com.journeyapps.barcodescanner.camera.CameraManager cameraManager, CameraSettings cameraSettings) {
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraSettings = cameraSettings;
        // new Handler() binds to the Looper of the constructing thread, so this object must be
        // built on a thread with a Looper, and torch calls run there.
        this.handler = new Handler();
    }

    public final void setTorch(boolean on) {
        handler.post(() -> cameraManager.setTorch(on));
    }

    /**
     * Starts listening for light sensor changes.
     */
    public void start() {
        // The listener is registered only when cameraSettings.isAutoTorchEnabled() returns true and the device has
        // a light sensor.
        if (cameraSettings.isAutoTorchEnabled()) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Stops listening for light sensor changes.
     */
    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            // Clearing the field makes a second stop a no-op.
            lightSensor = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float ambientLightLux = sensorEvent.values[0];

        if (cameraManager == null) {
            return;
        }

        // Example: 30 lux turns the torch on, 600 turns it off, and 100 changes nothing.
        if (ambientLightLux <= DARK_THRESHOLD_LUX) {
            setTorch(true);
        } else if (ambientLightLux >= BRIGHT_THRESHOLD_LUX) {
            setTorch(false);
        }
    }
}
