/*
 * A click listener for the UGC story tab fragment whose action is chosen by mode. Mode 0 finishes
 * the host activity, and any other value shows a PublisherDialog.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog;
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment;

public final class UgcTabClickListener implements View.OnClickListener {
    public final byte mode;
    public final UgcStoryTabFragment fragment;

    public UgcTabClickListener(UgcStoryTabFragment ugcStoryTabFragment, byte b) {
        this.mode = b;
        this.fragment = ugcStoryTabFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UgcStoryTabFragment.Companion companion = UgcStoryTabFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                this.fragment.requireActivity().finish();
                return;
            default:
                UgcStoryTabFragment.Companion companion2 = UgcStoryTabFragment.Companion;
                UgcStoryTabFragment ugcStoryTabFragment = this.fragment;
                // The dialog is created with false and shown through DialogUtil.showDialog, with
                // its class, on the parent fragment manager rather than the fragment's child
                // manager.
                DialogUtil.showDialog(PublisherDialog.Companion.newInstance(false), PublisherDialog.class, ugcStoryTabFragment.getParentFragmentManager());
                return;
        }
    }
}
