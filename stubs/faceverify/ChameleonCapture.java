// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry): the extra photos taken
// with fixed white balance and zoom (the "chameleon" step). The camera step is not part of this build,
// so a stage reports false (not taken) and nothing is uploaded.
package faceverify;

import com.veldavan.face.camera.CameraSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback2;

public class ChameleonCapture {
    public boolean pending;
    public String whiteBalance;
    public String zoom;
    public float jpegQuality;
    public CameraSurfaceView surface;
    public final List<String> uploadPaths = new ArrayList<>();
    public final List<String> fileNames = new ArrayList<>();
    public final List<byte[]> jpegBytes = new ArrayList<>();

    /** Starts the stage; not available, so the callback hears false. */
    public void startStage(int stage, ResultCallback2 callback) {
        if (callback != null) {
            callback.onResult(Boolean.FALSE);
        }
    }

    /** Uploads the pictures taken so far with the camera extras; nothing is uploaded in this build. */
    public void uploadImages(Map<String, String> extras, String tag) {
    }
}
