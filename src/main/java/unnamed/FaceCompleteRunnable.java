package unnamed;

/**
 * Posted when a face capture is complete: tells the verification page (message 902) that the face
 * is captured, so it goes on with the upload and verify step.
 */
public class FaceCompleteRunnable implements Runnable {
    public final FaceVerifyManager2 manager;

    public FaceCompleteRunnable(FaceVerifyManager2 manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.sendMessageCode(902);
    }
}
