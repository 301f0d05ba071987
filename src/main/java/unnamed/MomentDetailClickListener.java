/*
 * Click listener for the moment detail fragment that opens the comment input; both branches pass
 * null for the two middle arguments and differ only in the last value, 7 for action 0 and 6 for
 * any other action.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment;

public final class MomentDetailClickListener implements View.OnClickListener {
    public final byte action;
    public final MomentDetailFragment fragment;

    public MomentDetailClickListener(MomentDetailFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MomentDetailFragment.showCommentInput(fragment, null, null, 7);
                break;
            default:
                MomentDetailFragment.showCommentInput(fragment, null, null, 6);
                break;
        }
    }
}
