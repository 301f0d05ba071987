/*
 * Click handler for the co-invitee screen, with its behaviour picked by the byte given at
 * construction. Type 0 finishes the host activity, and any other value makes the search panel
 * visible through the fragment's search panel view model, which is resolved at click time.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel;
import com.velvoto.crucio.feature.ugc.cowriter.CoInviteeFragment;

public final class CoInviteeClickListener implements View.OnClickListener {
    public final byte type;
    public final CoInviteeFragment fragment;

    public CoInviteeClickListener(CoInviteeFragment coInviteeFragment, byte type) {
        this.type = type;
        this.fragment = coInviteeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CoInviteeFragment.Starter starter = CoInviteeFragment.Starter;
                this.fragment.requireActivity().finish();
                return;
            // Every type other than 0 lands here, so a new button type needs its own case above
            // default.
            default:
                CoInviteeFragment.Starter starter2 = CoInviteeFragment.Starter;
                ((SearchPanelDisplayViewModel) this.fragment.searchPanelViewModel.getValue()).setPanelVisible(true);
                return;
        }
    }
}
