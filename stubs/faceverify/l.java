// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry; R8 letters kept as the callers write them): the writer that
// encodes captured frames into a video file. The SDK's encoder is not part of this build, so no video
// is written: b() reports "no video" (null path) to the callback.
package faceverify;

import com.veldavan.toyger.base.algorithm.TGFrame;

import java.util.List;

public class l {
    /** Told when the video is written: its path (null when none) and its index. */
    public interface Callback {
        void onVideoWritten(String videoPath, int index);
    }

    public final Callback callback;
    /** Rotation, width and height of the frames. */
    public int d;
    public int e;
    public int f;
    /** The video format (MIME type). */
    public String j;

    public l(List<TGFrame> frames, String name, Callback callback) {
        this.callback = callback;
    }

    /** Starts writing; not available, so the callback hears that no video exists. */
    public void b() {
        if (callback != null) {
            callback.onVideoWritten(null, 0);
        }
    }
}
