/*
 * Routes each share button click to the dialog's share call, with a platform key picked by the
 * byte set at construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog;

public final class ShareCommonClickListener implements View.OnClickListener {
    public final byte type;
    public final ShareCommonDialog dialog;

    public ShareCommonClickListener(ShareCommonDialog shareCommonDialog, byte b) {
        this.type = b;
        this.dialog = shareCommonDialog;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 through 3 each have their own key; 4 and any other byte, negative values
        // included, share to the fifth.
        switch (type) {
            case 0 -> dialog.shareToPlatform("qq");
            case 1 -> dialog.shareToPlatform("qzone");
            case 2 -> dialog.shareToPlatform("weixin");
            case 3 -> dialog.shareToPlatform("pengyouquan");
            default -> dialog.shareToPlatform("weibo");
        }
    }
}
