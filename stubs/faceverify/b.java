// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry; R8 letters kept as the callers write them): runs after a video
// upload has released its slot, to go on with the SDK's pending face data for the capture manager it is given;
// that follow-up is not part of this build, so nothing more happens.
package faceverify;

public class b implements Runnable {
    public b(Object manager) {
    }

    @Override
    public void run() {
    }
}
