// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): what the algorithm
// reports back to the verification while it runs.
package com.veldavan.toyger.base.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.veldavan.face.network.APICallback;
import com.veldavan.toyger.base.ToygerAttr;
import com.veldavan.toyger.base.ToygerState;

import java.util.List;
import java.util.Map;

public interface ToygerFaceCallback {
    boolean onEvent(int code, Map info);

    boolean onStateUpdated(ToygerState state, ToygerAttr attr, Map extInfo);

    boolean onComplete(int encodeEnabled, byte[] faceImages, byte[] videoData, boolean callbackEnabled);

    void onEncodeLoading();

    String getCaptureCollectInfo(List collectKeys);

    void onEncodeFaceInfo(List faceInfo, APICallback callback);

    void onEncryptUploadInfo(Map info);

    void onAsyncUpload(int uploadMode, byte[] faceImage, byte[] faceVideo, boolean uploadAndDelete);

    boolean onHighQualityFrame(Bitmap bitmap, ToygerAttr clientAttr);

    void onNativeDataUpdate(int type, List mapList, Map resultMap);

    PointF onAlignDepthPoint(PointF point);
}
