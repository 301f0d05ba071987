/*
 * Runnable that picks a device setting for the running Android API level, stores it on the camera
 * surface view and starts the camera implementation with it. It scans the settings array in order
 * and takes the first entry whose min/max API range contains the device level. When the array is
 * null or no entry matches, it falls back to a new default DeviceSetting. It then fetches the
 * camera implementation, publishes it in CameraSurfaceView's static h field and, if one exists,
 * calls initCamera with the context, both flags and the chosen setting.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.veldavan.face.camera.CameraSurfaceView;
import com.veldavan.face.config.DeviceSetting;

public class CameraInitTask implements Runnable {
    public final Context context;
    public final boolean flipped;
    public final boolean landscape;
    public final CameraSurfaceView surface;
    public final DeviceSetting[] settings;

    public CameraInitTask(CameraSurfaceView cameraSurfaceView, DeviceSetting[] deviceSettingArr, Context context, boolean z, boolean z2) {
        this.surface = cameraSurfaceView;
        this.settings = deviceSettingArr;
        this.context = context;
        this.flipped = z;
        this.landscape = z2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeviceSetting deviceSetting;
        DeviceSetting[] deviceSettingArr = this.settings;
        // pick the first setting whose API level range covers this device
        search:
        {
            if (deviceSettingArr != null) {
                // Build.VERSION.SDK holds the API level as a string, so it is parsed to an int
                // before the range checks.
                int apiLevel = Integer.parseInt(Build.VERSION.SDK);
                int length = deviceSettingArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    deviceSetting = deviceSettingArr[i];
                    // Both bounds are inclusive. With ranges 21–25 and 26–34, a device at API 30
                    // gets the second entry and one at API 25 gets the first.
                    if (apiLevel >= deviceSetting.getMinApiLevel() && apiLevel <= deviceSetting.getMaxApiLevel()) {
                        break search;
                    }
                    i++;
                }
            }
            // Reached when the array is null or the loop ran out with a plain break, meaning no
            // entry matched.
            deviceSetting = null;
        }
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
        }
        this.surface.e = deviceSetting;
        CameraController cameraImpl = CameraSurfaceView.getCameraImpl();
        // The static field is written even when the implementation is null, which replaces any
        // earlier value.
        CameraSurfaceView.h = cameraImpl;
        if (cameraImpl != null) {
            cameraImpl.initCamera(this.context, this.flipped, this.landscape, this.surface.e);
        }
    }
}
