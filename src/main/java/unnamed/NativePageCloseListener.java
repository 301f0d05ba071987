/*
 * Handles the native page's close callback. If the launching intent asks to replace a dialog and
 * the static weak reference TTNativePageActivity.Q still holds a listener, it turns off that
 * listener's replace-dialog check, updates its download status and clears the reference. Otherwise
 * it opens a web page activity that carries the same extras. The native page activity is then
 * finished, unless there was no intent at all.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;

public class NativePageCloseListener implements com.lorradex.rkl.hl {

    public final TTNativePageActivity activity;

    public NativePageCloseListener(TTNativePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void hl(View view) {
    }

    @Override
    public final void hl(int i) {

        Intent intent = this.activity.getIntent();
        if (intent == null) {
            // With no intent there is nothing to forward, and the activity is left open.
            return;
        }
        if (intent.getBooleanExtra("is_replace_dialog", false) && TTNativePageActivity.Q != null && TTNativePageActivity.Q.get() != null) {
            ((com.lorradex.wf.qh) TTNativePageActivity.Q.get()).setCheckReplaceDialogWithLp(false);
            ((com.lorradex.wf.qh) TTNativePageActivity.Q.get()).changeDownloadStatus(com.lorradex.suh.rj.h(this.activity.b), false);
            TTNativePageActivity.Q = null;
        } else {
            Intent pageIntent;
            // The video web page is chosen only when both checks on activity.b pass; otherwise the
            // plain web page is used.
            if(com.lorradex.gv.ue.qh(this.activity.b)&&com.lorradex.suh.rj.s(this.activity.b)){
                pageIntent=new Intent(this.activity, TTVideoWebPageActivity.class);
            }else {
                pageIntent=new Intent(this.activity, TTWebPageActivity.class);
            }
            pageIntent.putExtras(intent);

            try {
                com.lorradex.qq.hl.hl(this.activity.qs_3, pageIntent, null);
            } catch (Throwable e) {
            }
        }

        this.activity.finish();
    }
}
