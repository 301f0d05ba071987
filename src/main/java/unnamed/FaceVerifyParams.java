/*
 * Mutable holder for face verification inputs and results: image bytes, face region, frame and
 * action lists, identifiers and the Android context. All of it is read and written through public
 * fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.network.model.OCRInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceVerifyParams {
    public String errorCode;
    public ArrayList frames;
    public List sequenceList;
    public List warningList;
    public float scale;
    public List actionList;
    public String resultMessage;
    public byte[] previewBytes;
    public byte[] livenessBytes;
    public byte[] imageBytes;
    public String faceId;
    /**
     * retryCount starts at 0. Every other field starts unset: null for references and 0 for the
     * floats.
     */
    public int retryCount = 0;
    public Rect faceRect;
    public String token;
    public String bizNo;
    public ProtocolContent protocolContent;
    public OCRInfo ocrInfo;
    public String moduleName;
    public String sessionId;
    public String deviceId;
    public float brightness;
    public String appName;
    public String extraInfo;
    public String language;
    public Context context;
}
