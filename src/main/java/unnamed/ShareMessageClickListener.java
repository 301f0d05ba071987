/*
 * Click listener for the share thread message activity. Action 0 finishes the activity. Any other
 * action sets the view model's shareTrigger to TRUE, and nothing else happens in this listener.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity;

public final class ShareMessageClickListener implements View.OnClickListener {
    public final byte action;
    public final ShareThreadMessageActivity activity;

    public ShareMessageClickListener(ShareThreadMessageActivity shareThreadMessageActivity, byte b) {
        this.action = b;
        this.activity = shareThreadMessageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        ShareThreadMessageActivity shareThreadMessageActivity = this.activity;
        // Any byte other than 0 takes the share path, not only 1.
        switch (b) {
            case 0:
                ShareThreadMessageActivity.Companion companion = ShareThreadMessageActivity.Companion;
                shareThreadMessageActivity.finish();
                return;
            default:
                ShareThreadMessageActivity.Companion companion2 = ShareThreadMessageActivity.Companion;
                // The clicked view is ignored, and only the stored activity's view model is
                // touched.
                shareThreadMessageActivity.getViewModel().shareTrigger.setValue(Boolean.TRUE);
                return;
        }
    }
}
