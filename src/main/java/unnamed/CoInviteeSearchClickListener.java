/*
 * Click listener for the co-invitee user search screen whose mode byte picks the action. Mode 0
 * runs the activity's back-press dispatch, and any other mode works on the search view model's
 * query state.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchFragment;
import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchViewModel;

import kotlin.text.StringsKt;

public final class CoInviteeSearchClickListener implements View.OnClickListener {
    public final byte mode;
    public final CoInviteeUserSearchFragment fragment;

    public CoInviteeSearchClickListener(CoInviteeUserSearchFragment coInviteeUserSearchFragment, byte b1) {
        this.mode = b1;
        this.fragment = coInviteeUserSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CoInviteeUserSearchFragment coInviteeUserSearchFragment = this.fragment;
                CoInviteeUserSearchFragment.Companion companion = CoInviteeUserSearchFragment.Companion;
                coInviteeUserSearchFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                CoInviteeUserSearchFragment coInviteeUserSearchFragment2 = this.fragment;
                CoInviteeUserSearchFragment.Companion companion2 = CoInviteeUserSearchFragment.Companion;
                CoInviteeUserSearchViewModel searchViewModel = coInviteeUserSearchFragment2.getSearchViewModel();
                // getClass here serves only as a null check: a null view model throws
                // NullPointerException before the query state is touched.
                searchViewModel.getClass();
                if (StringsKt.trim("").toString().length() == 0) {
                    searchViewModel.getQueryState().setValue("");
                    return;
                }
                return;
        }
    }
}
