/*
 * Starts the camera preview through the static CameraController held in CameraSurfaceView.h, then
 * reports the preview size to a callback handler. When the controller's view rotation is 90 or
 * 270, the preview width and height are swapped so the reported size matches the rotated view. At
 * 0 or 180 they are reported as they are. For any other rotation the requested width and height
 * are kept. Nothing happens when no controller is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.veldavan.face.camera.CameraSurfaceView;

public class CameraPreviewRunnable2 implements Runnable {
    public final CameraSurfaceView view;
    public final int width;
    public final int height;

    public CameraPreviewRunnable2(CameraSurfaceView surfaceView, int width, int height) {
        this.view = surfaceView;
        this.width = width;
        this.height = height;
    }

    public void run() {
        // Without a controller the whole run does nothing, and no size message is sent.
        if (CameraSurfaceView.h != null) {
            CameraController cameraController = CameraSurfaceView.h;
            cameraController.startPreview(this.view.b, this.view.c, this.width, this.height);
            if (this.view.d != null) {
                int cameraRotation = CameraSurfaceView.h.getCameraViewRotation();
                int cameraPreviewWidth = this.width;
                int cameraPreviewHeight = this.height;
                // Example: a 1280x720 preview at rotation 90 is reported as arg1=720 and
                // arg2=1280.
                if (cameraRotation == 90 || cameraRotation == 270) {
                    cameraPreviewWidth = CameraSurfaceView.h.getPreviewHeight();
                    cameraPreviewHeight = CameraSurfaceView.h.getPreviewWidth();
                } else if (cameraRotation == 0 || cameraRotation == 180) {
                    cameraPreviewWidth = CameraSurfaceView.h.getPreviewWidth();
                    cameraPreviewHeight = CameraSurfaceView.h.getPreviewHeight();
                }
                // Hand the rotated preview size to the callback's handler
                CameraCallbackHandler detectCallback = (CameraCallbackHandler) this.view.d;
                Message message = Message.obtain();
                message.what = 901;
                message.arg1 = cameraPreviewWidth;
                message.arg2 = cameraPreviewHeight;
                // The handler is read and used under the callback's lock, so a handler cleared
                // under the same lock is not used after its null check.
                synchronized (detectCallback) {
                    Handler handler = detectCallback.handler;
                    // If no handler is attached, the message is dropped and never sent.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }
}
