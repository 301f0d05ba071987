/*
 * Handles two kinds of click on the follow user page, chosen by id. Id 0 finishes the host
 * activity. Any other value sets the shared search panel view model to displayed.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment;
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel;

public final class FollowUserClickListener implements View.OnClickListener {
    /**
     * Only 0 is distinguished; every other value takes the search branch.
     */
    public final byte id;
    public final FollowUserPageFragment fragment;

    public FollowUserClickListener(FollowUserPageFragment fragment, byte id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.id;
        FollowUserPageFragment fragment = this.fragment;
        switch (type) {
            case 0:
                FollowUserPageFragment.Companion companion = FollowUserPageFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                fragment.requireActivity().finish();
                return;
            default:
                FollowUserPageFragment.Companion companion2 = FollowUserPageFragment.Companion;
                ((SearchPanelDisplayViewModel) fragment.searchViewModelLazy.getValue()).setDisplayed(true);
                return;
        }
    }
}
