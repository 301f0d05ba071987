/*
 * Listens to a sensor and posts a DelayedSensorPost to a Handler when the first value crosses one
 * of two thresholds. A value at or below 45 posts with true, and a value at or above 450 posts
 * with false. Values in between post nothing, and nothing is posted when no camera instance was
 * given.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraSettings;

public final class CameraOrientationSensorListener implements SensorEventListener {
    public final CameraSettings cameraSettings;
    public final com.journeyapps.barcodescanner.camera.b cameraInstance;
    public final Handler handler;

    public CameraOrientationSensorListener(Context ctx, com.journeyapps.barcodescanner.camera.b cameraInstance, CameraSettings settings) {
        this.cameraInstance = cameraInstance;
        this.cameraSettings = settings;
        // Handler() binds to the constructing thread's Looper, so the listener must be built on a
        // thread that has one.
        this.handler = new Handler();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        float front = event.values[0];
        if (this.cameraInstance != null) {
            Handler handler = this.handler;
            // A reading of 100 matches neither branch, so repeated mid-range readings cause no
            // posts.
            if (front <= 45.0f) {
                handler.post(new DelayedSensorPost(this, true, (byte) 0));
            } else if (front >= 450.0f) {
                handler.post(new DelayedSensorPost(this, false, (byte) 0));
            }
        }
    }
}
