/*
 * Passes face-verification close callbacks to the loading activity. Back moves the activity's web
 * view back one page when it exists, and close calls the activity's k with 1.
 */
package unnamed;

import android.webkit.WebView;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.ui.FaceLoadingActivity;

/**
 * 人脸识别关闭回调。
 */
public class FaceCloseCallback2 implements IDTFragment.ICloseCallBack {
    public final FaceLoadingActivity activity;

    public FaceCloseCallback2(FaceLoadingActivity faceLoadingActivity) {
        this.activity = faceLoadingActivity;
    }

    @Override
    public final void onBack() {
        WebView webView = activity.f;
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public final void onClose() {
        activity.k(1);
    }
}
