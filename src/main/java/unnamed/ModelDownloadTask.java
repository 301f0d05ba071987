package unnamed;

import android.content.Context;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts one model download per type. Concurrent requests for the same type share a single
 * download through the callbacks map.
 */
public final class ModelDownloadTask implements Runnable {
    public final Context context;
    public final String type;
    public final boolean fromCache;
    public final Map params;
    public final APICallback customCallback;

    public ModelDownloadTask(Context context, String str, boolean z, Map map, APICallback aPICallback) {
        this.context = context;
        this.type = str;
        this.fromCache = z;
        this.params = map;
        this.customCallback = aPICallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        String str = this.type;
        boolean z = this.fromCache;
        Map map = this.params;
        APICallback aPICallback = this.customCallback;
        // Locking on the client class makes the check and the registration atomic across threads.
        synchronized (FaceModelLoader.class) {
            // Only FACE, RAW, QUALITY and MOUTH are accepted; anything else, including null, is
            // only logged as an event.
            if (str == null || (!"FACE".equals(str) && !"RAW".equals(str) && !"QUALITY".equals(str) && !"MOUTH".equals(str))) {
                RecordService recordService = RecordService.getInstance();
                String[] strArr = new String[2];
                strArr[0] = "type";
                if (str == null) {
                    str = "NULL";
                }
                strArr[1] = str;
                recordService.recordEvent(2, "modelDownload", strArr);
            } else if (FaceModelLoader.pendingCallbacks.get(str) != null) {
                if (aPICallback != null) {
                    ((CopyOnWriteArrayList) FaceModelLoader.pendingCallbacks.get(str)).add(aPICallback);
                }
                return;
            } else {
                CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
                if (aPICallback != null) {
                    copyOnWriteArrayList.add(aPICallback);
                }
                // The list is registered before the download begins, so requests arriving later
                // take the join path above.
                FaceModelLoader.pendingCallbacks.put(str, copyOnWriteArrayList);
                switch (str) {
                    case "FACE":
                        // URLs passed in by the caller come before the built-in fallbacks in the
                        // list.
                        List list2 = map != null ? (List) map.get("fd4ddd72c85fd5fe2913be520df32ed0") : null;
                        ArrayList arrayList = new ArrayList();
                        if ("FACE".equals(str)) {
                            if (list2 != null) {
                                arrayList.addAll(list2);
                            }
                            arrayList.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.1/lib/toyger.face.android.wasm");
                            arrayList.add("https://tianshu.alicdn.com/7504f3f0-aca8-4636-b486-e396559d3efb.png");
                            arrayList.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.face.dat");
                        }
                        new baseverify.e("fd4ddd72c85fd5fe2913be520df32ed0", null).a(context, arrayList, z, new FaceModelDownloadCallback());
                        break;
                    case "RAW":
                        List list3 = map != null ? (List) map.get("urls") : null;
                        String str2 = map != null ? (String) map.get("md5") : null;
                        String fileName = map != null ? (String) map.get("fileName") : null;
                        // RAW has no built-in URLs; the URLs, checksum and file name all come from
                        // the map, and each is null if the map is null.
                        new baseverify.e(str2, fileName).a(context, list3, z, new ModelDownloadCallbackA());
                        break;
                    case "MOUTH":
                        List list4 = map != null ? (List) map.get("7285eadd525a120c8b462f859ab3d6c2") : null;
                        ArrayList arrayList2 = new ArrayList();
                        if (list4 != null) {
                            arrayList2.addAll(list4);
                        }
                        arrayList2.add("https://renderdev.alipay.com/p/yuyan_npm/@alipay_dtfconfig/dev-s090011679550/lib/toyger.mouth.wasm");
                        arrayList2.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.mouth.dat");
                        new baseverify.e("7285eadd525a120c8b462f859ab3d6c2", null).a(context, arrayList2, z, new FaceVerifyCallback());
                        break;
                    case "QUALITY":
                        List list5 = map != null ? (List) map.get("e047462a83518c799c4082850d19c250") : null;
                        ArrayList arrayList3 = new ArrayList();
                        if ("QUALITY".equals(str)) {
                            if (list5 != null) {
                                arrayList3.addAll(list5);
                            }
                            arrayList3.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.2/lib/toyger.quality.android.wasm");
                            arrayList3.add("https://tianshu.alicdn.com/64ce83c2-97db-4024-9af3-ef6ffee08f52.png");
                            arrayList3.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.quality.2.2.7.android.dat");
                        }
                        new baseverify.e("e047462a83518c799c4082850d19c250", null).a(context, arrayList3, z, new QualityApiCallback());
                        break;
                }
            }
        }
    }
}
