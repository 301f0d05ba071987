/*
 * Holds the camera steps as Runnables that share one camera-state object, a surface source, a
 * settings object and a result handler. The open task picks a camera id from the settings and
 * opens it. The preview-size task configures the camera and posts the preview size. The start task
 * attaches the surface and then calls d() on the state. The stop task tears down focus, preview
 * and camera, posts a closed message and releases its hold on the shared thread. Every task except
 * stop reports exceptions as a camera-error message when cameraHandler is set, and the tasks
 * assume the order open, configure, start, stop.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.camera.CameraSettings;

/**
 * Runs the camera open, configure, preview and close tasks.
 */
public class CameraController2 {
    public static final int DEFAULT_CAMERA_ID = 0;

    /** Provider of the Surface or SurfaceTexture for camera preview. */
    public SurfaceSource surfaceHolder;

    public Handler mainHandler;
    /**
     * Receives the error, preview-size and closed messages; the error paths skip reporting when it
     * is null.
     */
    public Handler cameraHandler;

    public boolean isPreviewing = false;
    /**
     * The stop task sets this back to true after teardown, even when teardown threw.
     */
    public boolean isClosed = true;

    /**
     * Camera device and its state.
     */
    public final com.journeyapps.barcodescanner.camera.b cameraInstance;

    /** Shared thread for the camera tasks, released when no camera uses it anymore. */
    public CameraThread decoderThreadPool;

    /**
     * The first constructor hands this same instance to the camera state as its g field, so the
     * open task's camera-id lookup reads these settings.
     */
    public CameraSettings settings = new CameraSettings();
    public IndexedItem callback;

    /**
     * Must be called on the main thread; it takes the shared camera thread and creates a Handler
     * bound to the calling thread's looper.
     */
    public CameraController2(Context context) {
        ThreadChecks.checkMainThread();
        this.decoderThreadPool = CameraThread.getInstance();
        this.cameraInstance = new com.journeyapps.barcodescanner.camera.b(context);
        cameraInstance.g = settings;
        mainHandler = new Handler();
    }

    /**
     * Wraps an existing camera-state object without fetching the shared thread, creating a main
     * handler or linking this settings object into it.
     */
    public CameraController2(com.journeyapps.barcodescanner.camera.b cameraInstance) {
        ThreadChecks.checkMainThread();
        this.cameraInstance = cameraInstance;
    }

    /** Opens the camera. */
    public final Runnable openCameraTask = new Runnable() {
        @Override
        public void run() {
            try {
                com.journeyapps.barcodescanner.camera.b manager = cameraInstance;
                int cameraId = CameraIdResolver.resolve(manager.g.a);
                Camera camera;
                // A -1 id leaves camera null, so only a warning is logged and no error message is
                // sent.
                if (cameraId == -1) {
                    camera = null;
                } else {
                    camera = Camera.open(cameraId);
                }
                manager.a = camera;
                if (camera != null) {
                    // The id is resolved a second time, and a fresh CameraInfo is stored in field
                    // b of the state.
                    Camera.getCameraInfo(CameraIdResolver.resolve(manager.g.a), manager.b = new Camera.CameraInfo());
                } else {
                    CameraLog.warn("Failed to open camera");
                }
            } catch (Exception e) {
                if (cameraHandler != null) {
                    Message message = cameraHandler.obtainMessage(R.id.zxing_camera_error, e);
                    message.sendToTarget();
                }
            }
        }
    };

    /** Configures the camera and sends the preview size to the handler. */
    public final Runnable previewSizeTask = new Runnable() {
        @Override
        public void run() {
            try {
                // a() must run before k is read, because k stays -1 until the rotation has been
                // computed.
                cameraInstance.a();

                if (cameraHandler != null) {
                    com.journeyapps.barcodescanner.camera.b manager = cameraInstance;
                    PreviewSize previewSize = manager.j;
                    // A null preview size is still posted, so the receiver must cope with null.
                    if (previewSize != null) {
                        int rotation = manager.k;
                        if (rotation == -1) {
                            throw new IllegalStateException("Rotation not calculated yet. Call configure() first.");
                        }
                        // Width and height are swapped when the camera is turned by 90 or 270 degrees
                        if (rotation % 180 != 0) {
                            // Example: 640x480 at rotation 90 gives 90 % 180 = 90 and is posted as
                            // 480x640, while at rotation 180 it is posted unchanged.
                            previewSize = new PreviewSize(previewSize.height, previewSize.width);
                        }
                    }
                    Message preview = cameraHandler.obtainMessage(R.id.zxing_prewiew_size_ready, previewSize);
                    preview.sendToTarget();
                }
            } catch (Exception e) {
                if (cameraHandler != null) {
                    Message message = cameraHandler.obtainMessage(R.id.zxing_camera_error, e);
                    message.sendToTarget();
                }
            }
        }
    };

    public final Runnable startPreviewTask = new Runnable() {
        @Override
        public void run() {
            try {
                com.journeyapps.barcodescanner.camera.b manager = cameraInstance;
                SurfaceSource source = surfaceHolder;
                Camera camera = manager.a;
                // A SurfaceHolder takes priority over the texture. If the open task left camera
                // null, these calls throw and the error is posted.
                SurfaceHolder holder = source.holder;
                if (holder != null) {
                    camera.setPreviewDisplay(holder);
                } else {
                    camera.setPreviewTexture(source.texture);
                }
                cameraInstance.d();
            } catch (Exception e) {
                if (cameraHandler != null) {
                    Message message = cameraHandler.obtainMessage(R.id.zxing_camera_error, e);
                    message.sendToTarget();
                }
            }
        }
    };

    /** Stops the preview and releases the camera. */
    public final Runnable stopCameraTask = new Runnable() {
        @Override
        public void run() {
            try {
                com.journeyapps.barcodescanner.camera.b manager = cameraInstance;
                // Marks the focus controller stopped and not focusing, and drops queued messages
                // with code 1 from its handler before cancelling any autofocus.
                FocusController focusController = manager.c;
                if (focusController != null) {
                    focusController.stopped = true;
                    focusController.focusing = false;
                    focusController.handler.removeMessages(1);
                    if (focusController.useAutoFocus) {
                        try {
                            focusController.camera.cancelAutoFocus();
                        } catch (RuntimeException e) {
                            // Ignored, the camera is being closed anyway.
                        }
                    }
                    manager.c = null;
                }
                if (manager.d != null) {
                    manager.d = null;
                }
                Camera camera = manager.a;
                // Stops the preview only when field e marks it running, then clears m.a and e.
                if (camera != null && manager.e) {
                    camera.stopPreview();
                    manager.m.a = null;
                    manager.e = false;
                }
                com.journeyapps.barcodescanner.camera.b current = cameraInstance;
                Camera opened = current.a;
                // Releases the camera and clears the reference so a later open starts with no
                // stale camera.
                if (opened != null) {
                    opened.release();
                    current.a = null;
                }
            } catch (Exception e) {
                // We're not interested in the exception.
            }

            // These steps run even when teardown threw, since the catch above swallows every
            // exception.
            isClosed = true;
            cameraHandler.sendEmptyMessage(R.id.zxing_camera_closed);
            CameraThread cameraThread = decoderThreadPool;
            // openCount is decremented under the lock, and at zero the handler thread is quit and
            // both handlerThread and handler are cleared; the nested synchronized on the same lock
            // is reentrant and adds nothing.
            synchronized (cameraThread.lock) {
                if (--cameraThread.openCount == 0) {
                    synchronized (cameraThread.lock) {
                        cameraThread.handlerThread.quit();
                        cameraThread.handlerThread = null;
                        cameraThread.handler = null;
                    }
                }
            }
        }
    };

}
