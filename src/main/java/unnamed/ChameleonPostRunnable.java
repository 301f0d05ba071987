package unnamed;

import com.veldavan.face.camera.CameraSurfaceView;

/**
 * Runs the chameleon photo step on the camera view's thread.
 */
public class ChameleonPostRunnable implements Runnable {
    public final CameraSurfaceView surfaceView;
    public final Runnable capture;

    public ChameleonPostRunnable(CameraSurfaceView surfaceView, Runnable capture) {
        this.surfaceView = surfaceView;
        this.capture = capture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.capture.run();
    }
}
