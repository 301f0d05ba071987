/*
 * Runnable that, when run, passes the value of the static field CameraSurfaceView.h, read at run
 * time, to the callback given at construction.
 */
package unnamed;

import com.veldavan.face.camera.CameraSurfaceView;

public class CameraResultPoster implements Runnable {
    public final ResultCallback2 callback;

    public CameraResultPoster(CameraSurfaceView cameraSurfaceView, ResultCallback2 resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        this.callback.onResult(CameraSurfaceView.h);
    }
}
