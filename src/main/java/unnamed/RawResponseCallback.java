/*
 * Wraps an APICallback and changes the outcome according to the mode in args[0]. In RAW mode both
 * outcomes reach the wrapped callback as a success, with an error becoming SUCCESS. Otherwise an
 * error is passed on with args[0] in place of the sub code. A success instead starts
 * FaceModelLoader.prepareModels with the stored context, lists, flag and callback.
 */
package unnamed;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.List;

// 透传型回调：把网络层结果交给上游继续处理。
public final class RawResponseCallback implements APICallback {
    public final String[] args;
    public final APICallback callback;
    public final boolean enabled;
    public final Context context;
    public final List list;
    public final List list1;
    public final List list2;

    public RawResponseCallback(String[] args, APICallback callback, Context context, List list, List list1, List list2, boolean enabled) {
        this.args = args;
        this.callback = callback;
        this.context = context;
        this.list = list;
        this.list1 = list1;
        this.list2 = list2;
        this.enabled = enabled;
    }

    @Override // com.veldavan.face.network.APICallback
    public void onError(String code, String subCode, String msg) {
        if (this.callback != null) {
            // args must hold at least one element; with a null callback the error is dropped.
            if ("RAW".equals(this.args[0])) {
                this.callback.onSuccess("SUCCESS");
                return;
            }
            this.callback.onError(code, this.args[0], msg);
        }
    }

    @Override // com.veldavan.face.network.APICallback
    public void onSuccess(Object result) {
        // result must be a String; the cast runs even when the value ends up unused.
        String str = (String) result;
        if (!"RAW".equals(this.args[0])) {
            FaceModelLoader.prepareModels(this.context, this.list, this.list1, this.list2, this.enabled, this.callback);
            return;
        }
        APICallback apiCallback = this.callback;
        if (apiCallback != null) {
            apiCallback.onSuccess(str);
        }
    }
}
