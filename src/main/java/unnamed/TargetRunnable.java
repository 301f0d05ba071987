package unnamed;

/**
 * Lets applyCropFrame on the stored FaceVerifyPresenter be posted as a task; it runs each time the
 * runnable executes.
 */
public class TargetRunnable implements Runnable {
    public final FaceVerifyPresenter target;

    public TargetRunnable(FaceVerifyPresenter here) {
        this.target = here;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.applyCropFrame();
    }
}
