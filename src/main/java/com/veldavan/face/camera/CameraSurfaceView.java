// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the preview view that owns the
// face camera (R8 letters kept as the callers write them). No camera implementation ships in this build, so
// getCameraImpl answers none and the view shows no preview.
package com.veldavan.face.camera;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veldavan.face.config.DeviceSetting;

import unnamed.CameraController;
import unnamed.PreviewFrameCallback;

public class CameraSurfaceView extends SurfaceView {
    /** The camera shared by all views; none in this build. */
    public static CameraController h;

    /** The view's surface holder. */
    public SurfaceHolder b;
    /** Preview scale handed to the camera. */
    public float c = 1.0f;
    /** Receives the preview frames. */
    public PreviewFrameCallback d;
    /** The device setting the camera was started with. */
    public DeviceSetting e;
    /** Handler of the camera thread; none without a camera. */
    public Handler g;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = getHolder();
    }

    /** The camera implementation for this device; none ships in this build. */
    public static CameraController getCameraImpl() {
        return null;
    }

    public void setCameraCallback(PreviewFrameCallback callback) {
        d = callback;
    }
}
