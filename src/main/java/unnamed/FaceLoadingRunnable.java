/*
 * When run, calls the face loading activity's o method, but only when the static check g on that
 * activity returns true.
 */
package unnamed;

import com.veldavan.face.ui.FaceLoadingActivity;

public class FaceLoadingRunnable implements Runnable {
    public final FaceLoadingActivity activity;

    public FaceLoadingRunnable(FaceLoadingActivity faceLoadingActivity) {
        this.activity = faceLoadingActivity;
    }

    @Override
    public final void run() {
        FaceLoadingActivity faceLoadingActivity = this.activity;
        if (FaceLoadingActivity.g(faceLoadingActivity)) {
            faceLoadingActivity.o();
        }
    }
}
