/*
 * A click listener for the follow-user search screen whose action is fixed by a byte at
 * construction: 0 goes back, and any other value resets the search keyword.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.search.users.follow.FollowUserSearchFragment;
import com.velvoto.crucio.feature.search.users.follow.FollowUserSearchViewModel;

import kotlin.text.StringsKt;

public final class SearchUserClickListener implements View.OnClickListener {
    public final byte switchingField;
    public final FollowUserSearchFragment fragment;
    @Override
    public final void onClick(android.view.View view) {
        switch (switchingField) {
            case 0: {
                FollowUserSearchFragment.Companion companion = FollowUserSearchFragment.Companion;
                // Goes through the activity's back dispatcher, so registered back callbacks run
                // just as they would for a system back press.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                FollowUserSearchFragment.Companion companion = FollowUserSearchFragment.Companion;
                FollowUserSearchViewModel vm = fragment.getFollowUserSearchViewModel();
                // clear the search query
                if (StringsKt.trim("").toString().length() == 0) {
                    vm.getSearchKeywordState().setValue("");
                }
                break;
            }
        }
    }

    public SearchUserClickListener(FollowUserSearchFragment fragment, byte switching) {
        switchingField = switching;
        this.fragment = fragment;
    }
}
