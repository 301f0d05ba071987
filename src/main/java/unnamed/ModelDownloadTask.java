/*
 * Starts a download of one model kind, FACE, RAW, QUALITY or MOUTH, while holding the
 * FaceModelLoader class lock. The first request for a kind registers a callback list in
 * FaceModelLoader.pendingCallbacks and starts a download with a kind-specific key, URL list and
 * download callback. Later requests that find an entry only append their callback, so they share
 * the one download. Null or unknown kinds are recorded as an event and start nothing.
 */
package unnamed;

import android.content.Context;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ModelDownloadTask implements Runnable {
    public final Context context;
    public final String type;
    /**
     * Passed through unchanged as the downloader's cache flag.
     */
    public final boolean fromCache;
    /**
     * Optional extras. A null map means no extra URLs, and for RAW it means null urls, checksum
     * and file name.
     */
    public final Map params;
    public final APICallback customCallback;

    public ModelDownloadTask(Context context, String type, boolean fromCache, Map params, APICallback customCallback) {
        this.context = context;
        this.type = type;
        this.fromCache = fromCache;
        this.params = params;
        this.customCallback = customCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        String modelType = this.type;
        boolean useCache = this.fromCache;
        Map extraParams = this.params;
        APICallback callback = this.customCallback;
        // The lock makes the lookup and the put below one step, so two tasks for the same kind
        // cannot both see no entry and start two downloads.
        synchronized (FaceModelLoader.class) {
            // Only the four exact, case-sensitive names are accepted; anything else, null
            // included, is logged with event code 2 and the method ends without storing the
            // callback.
            if (modelType == null || (!"FACE".equals(modelType) && !"RAW".equals(modelType) && !"QUALITY".equals(modelType) && !"MOUTH".equals(modelType))) {
                RecordService recordService = RecordService.getInstance();
                String[] strArr = new String[2];
                strArr[0] = "type";
                if (modelType == null) {
                    // A null kind is logged as the text NULL so the event still carries a value.
                    modelType = "NULL";
                }
                strArr[1] = modelType;
                recordService.recordEvent(2, "modelDownload", strArr);
            } else if (FaceModelLoader.pendingCallbacks.get(modelType) != null) {
                if (callback != null) {
                    ((CopyOnWriteArrayList) FaceModelLoader.pendingCallbacks.get(modelType)).add(callback);
                }
                return;
            } else {
                // CopyOnWriteArrayList allows appends while another thread iterates the list
                // without ConcurrentModificationException.
                CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
                if (callback != null) {
                    callbacks.add(callback);
                }
                // The entry is stored before the download starts, so a request that arrives during
                // the download joins this list.
                FaceModelLoader.pendingCallbacks.put(modelType, callbacks);
                switch (modelType) {
                    case "FACE":
                        // Extra URLs from params come first and the three built-in URLs follow.
                        // The same string serves as the params key and as the downloader's first
                        // argument.
                        List extraFaceUrls = extraParams != null ? (List) extraParams.get("fd4ddd72c85fd5fe2913be520df32ed0") : null;
                        ArrayList faceUrls = new ArrayList();
                        if ("FACE".equals(modelType)) {
                            if (extraFaceUrls != null) {
                                faceUrls.addAll(extraFaceUrls);
                            }
                            faceUrls.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.1/lib/toyger.face.android.wasm");
                            faceUrls.add("https://tianshu.alicdn.com/7504f3f0-aca8-4636-b486-e396559d3efb.png");
                            faceUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.face.dat");
                        }
                        new baseverify.e("fd4ddd72c85fd5fe2913be520df32ed0", null).a(context, faceUrls, useCache, new FaceModelDownloadCallback());
                        break;
                    case "RAW":
                        // RAW takes everything from params: the URL list, the md5 value and the
                        // file name. It adds no built-in URLs.
                        List rawUrls = extraParams != null ? (List) extraParams.get("urls") : null;
                        String md5 = extraParams != null ? (String) extraParams.get("md5") : null;
                        String fileName = extraParams != null ? (String) extraParams.get("fileName") : null;
                        new baseverify.e(md5, fileName).a(context, rawUrls, useCache, new ModelDownloadCallbackA());
                        break;
                    case "MOUTH":
                        // Extra URLs come first, followed by two built-in URLs, keyed the same way
                        // as FACE.
                        List extraMouthUrls = extraParams != null ? (List) extraParams.get("7285eadd525a120c8b462f859ab3d6c2") : null;
                        ArrayList mouthUrls = new ArrayList();
                        if (extraMouthUrls != null) {
                            mouthUrls.addAll(extraMouthUrls);
                        }
                        mouthUrls.add("https://renderdev.alipay.com/p/yuyan_npm/@alipay_dtfconfig/dev-s090011679550/lib/toyger.mouth.wasm");
                        mouthUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.mouth.dat");
                        new baseverify.e("7285eadd525a120c8b462f859ab3d6c2", null).a(context, mouthUrls, useCache, new FaceVerifyCallback());
                        break;
                    case "QUALITY":
                        // Extra URLs come first, followed by three built-in URLs, keyed the same
                        // way as FACE.
                        List extraQualityUrls = extraParams != null ? (List) extraParams.get("e047462a83518c799c4082850d19c250") : null;
                        ArrayList qualityUrls = new ArrayList();
                        if ("QUALITY".equals(modelType)) {
                            if (extraQualityUrls != null) {
                                qualityUrls.addAll(extraQualityUrls);
                            }
                            qualityUrls.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.2/lib/toyger.quality.android.wasm");
                            qualityUrls.add("https://tianshu.alicdn.com/64ce83c2-97db-4024-9af3-ef6ffee08f52.png");
                            qualityUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.quality.2.2.7.android.dat");
                        }
                        new baseverify.e("e047462a83518c799c4082850d19c250", null).a(context, qualityUrls, useCache, new QualityApiCallback());
                        break;
                }
            }
        }
    }
}
