/*
 * Opens the comment input dialog of a discussion detail fragment when a view is clicked, passing
 * null for both leading arguments and false for the flag.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;

public final class DiscussDetailClickListener implements View.OnClickListener {
    public final byte kind;
    public final DiscussDetail2Fragment fragment;

    public DiscussDetailClickListener(DiscussDetail2Fragment discussDetail2Fragment, byte b) {
        this.kind = b;
        this.fragment = discussDetail2Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The kind is stored, but both branches make the same call, so the click behaviour does
        // not depend on it.
        switch (this.kind) {
            case 0:
                this.fragment.showCommentInputDialog(null, null, false);
                return;
            default:
                this.fragment.showCommentInputDialog(null, null, false);
                return;
        }
    }
}
