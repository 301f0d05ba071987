/*
 * Answers a pending JavaScript dialog when a dialog button is pressed: classId alone decides
 * whether the stored JsResult is confirmed or cancelled, whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final byte classId;
    /**
     * The WebView waits until this result is confirmed or cancelled, and each click here makes
     * exactly one of those calls.
     */
    public final JsResult result;

    public JsDialogClickListener(JsResult jsResult, byte classId) {
        this.classId = classId;
        this.result = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cases 1 and 4 cancel; 0, 2, 3 and every other value confirm.
        switch (this.classId) {
            case 0:
                int i2 = AndroidWebViewActivity.ZERO_FLAG;
                this.result.confirm();
                return;
            case 1:
                int i3 = AndroidWebViewActivity.ZERO_FLAG;
                this.result.cancel();
                return;
            case 2:
                int i4 = AndroidWebViewActivity.ZERO_FLAG;
                this.result.confirm();
                return;
            case 3:
                int i5 = WebView2ChromeClient.$stable;
                this.result.confirm();
                return;
            case 4:
                int i6 = WebView2ChromeClient.$stable;
                this.result.cancel();
                return;
            default:
                int i7 = WebView2ChromeClient.$stable;
                this.result.confirm();
                return;
        }
    }
}
