// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry; R8 letters kept as the callers write them): frame helpers of
// the video writer.
package faceverify;

import com.veldavan.toyger.base.algorithm.TGFrame;
import com.veldavan.toyger.base.face.ToygerFaceInfo;

import java.util.ArrayList;
import java.util.List;

public final class i {
    private i() {
    }

    /** The frames of the captured faces, in order (faces without a frame are left out). */
    public static List<TGFrame> a(List<ToygerFaceInfo> faceInfos) {
        List<TGFrame> frames = new ArrayList<>();
        if (faceInfos != null) {
            for (ToygerFaceInfo info : faceInfos) {
                if (info != null && info.frame != null) {
                    frames.add(info.frame);
                }
            }
        }
        return frames;
    }
}
