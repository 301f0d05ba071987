package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;

/**
 * One light-reflection (photinus) capture session: the handler the capture steps run on, the
 * callback told of the result, where the probe picture is written, and the ambient light the light
 * sensor reports while the session listens.
 */
public class CameraProbeSession implements SensorEventListener {
    /** EXIF tags copied into the result's "extra-exif" object; the capture reads the first 29. */
    public static final String[] exifTags = {
            ExifInterface.TAG_APERTURE_VALUE, ExifInterface.TAG_BRIGHTNESS_VALUE, ExifInterface.TAG_COLOR_SPACE,
            ExifInterface.TAG_CONTRAST, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DIGITAL_ZOOM_RATIO, ExifInterface.TAG_EXPOSURE_BIAS_VALUE,
            ExifInterface.TAG_EXPOSURE_MODE, ExifInterface.TAG_EXPOSURE_PROGRAM, ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM, ExifInterface.TAG_GAIN_CONTROL, ExifInterface.TAG_IMAGE_LENGTH,
            ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.TAG_ISO_SPEED_RATINGS, ExifInterface.TAG_LIGHT_SOURCE,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MAX_APERTURE_VALUE, ExifInterface.TAG_METERING_MODE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_SATURATION,
            ExifInterface.TAG_SHUTTER_SPEED_VALUE, ExifInterface.TAG_WHITE_BALANCE
    };

    /** Runs the capture steps. */
    public Handler handler;
    /** Told of the capture's result; cleared once it has been told. */
    public ProbeResultCallback callback;
    /** Where the probe picture is written while its EXIF data is read. */
    public File outputDir;
    /** The light-sensor settings, reported with the result. */
    public HashMap lightSensorConfig;
    /** The last capture's result JSON. */
    public String resultJson;
    /** The device-info JSON reported when no picture is taken. */
    public String deviceInfo;
    /** Whether the light sensor is listened to, so lightValue and accuracy hold readings. */
    public boolean enabled;
    /** The last ambient light reading, in lux. */
    public float lightValue;
    /** The accuracy of the last reading (SensorManager.SENSOR_STATUS_*). */
    public int accuracy;
    /** The sensor service listened to while enabled. */
    public SensorManager sensorManager;

    /** The tag's value as text, or "" when the picture does not have it. */
    public static String readExifValue(ExifInterface exifInterface, String tag) {
        String value = exifInterface.getAttribute(tag);
        return value == null ? "" : value;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_LIGHT && event.values.length > 0) {
            lightValue = event.values[0];
            accuracy = event.accuracy;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
    }

    /** Stops listening to the light sensor and drops pending capture steps and the callback. */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        enabled = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        callback = null;
    }
}
