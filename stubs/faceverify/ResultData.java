// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry): what one face capture
// produced (pictures, video, the encrypted element content and its signature).
package faceverify;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.toyger.base.face.ToygerFaceAttr;

public class ResultData {
    public Bundle bundle;
    public String collectInfoSig;
    public byte[] faceBytes;
    public byte[] videoBytes;
    public byte[] elementContent;
    public String elementContentMd5;
    public byte[] elementContentBitmap;
    public ToygerFaceAttr elementContentAttr;
    public FaceInfo elementFaceAttr;
    public Bitmap highQualityBitmap;
}
