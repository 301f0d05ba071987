// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry): takes the chameleon
// photo on the camera's thread; the camera step is not part of this build, so no photo is taken.
package faceverify;

public class ChameleonRunnable implements Runnable {
    public ChameleonRunnable(ChameleonCapture capture) {
    }

    @Override
    public void run() {
    }
}
