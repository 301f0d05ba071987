/*
 * Plain mutable holder for a rotation watcher, last rotation, state listener and window manager.
 */
package unnamed;

import android.view.WindowManager;

import com.journeyapps.barcodescanner.CameraPreview$c;

public class CameraPreviewState {
    public RotationWatcher rotationWatcher;
    public int rotation;
    public CameraPreview$c stateListener;
    public WindowManager windowManager;
}
