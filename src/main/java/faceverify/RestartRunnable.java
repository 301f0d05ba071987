package faceverify;

import unnamed.FaceVerifyManager2;

/**
 * Starts the next collection round of the face capture: the face frames collected so far are
 * dropped, so the round starts empty.
 */
public class RestartRunnable implements Runnable {
    public final FaceVerifyManager2 manager;

    public RestartRunnable(FaceVerifyManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FaceVerifyManager2.clearList(manager.faceFrames);
    }
}
