// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry): the items of one capture
// and the encoding of the captured face. The SDK's encoder is not part of this build, so encoding
// answers "not available" to its callback.
package faceverify;

import com.veldavan.face.network.APICallback;
import com.veldavan.toyger.base.face.ToygerFaceInfo;

import java.util.ArrayList;
import java.util.List;

public class CaptureInfo {
    public List<CollectedElement> elements = new ArrayList<>();
    public List<CollectedElement> extraElements = new ArrayList<>();
    /** Preview geometry; -1 until known. */
    public int rotation = -1;
    public int previewWidth = -1;
    public int previewHeight = -1;
    public int captureIndex;
    public ToygerFaceInfo faceInfo;
    public APICallback callback;
    public long startTime;
    public boolean sending;

    /** Encodes the face info and reports to the callback; not available in this build. */
    public void start() {
        APICallback cb = callback;
        if (cb != null) {
            cb.onError("NOT_AVAILABLE", "not available", null);
        }
    }

    /** Ends the collection of this round; the items stay readable. */
    public void flushCollected() {
        sending = false;
    }

    /** The element holding the verify video, if one was collected. */
    public CollectedElement getVerifyVideoElement() {
        for (CollectedElement element : elements) {
            if (element != null && "toyger_verify_video".equals(element.key)) {
                return element;
            }
        }
        return null;
    }
}
