/*
 * Click listener for user rows in search results that opens that user's profile through
 * ProfileUserFragment.Companion.start. It uses the uuid of the bound UserBean and the context of
 * the fragment behind the adapter's listener. Both kind branches do the same thing, and nothing
 * happens if the adapter has no listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultMultipleAdapter;
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment;

public final class SearchResultClickListener implements View.OnClickListener {
    public final byte kind;
    public final SearchResultMultipleAdapter adapter;
    public final UserBean item;

    public SearchResultClickListener(SearchResultMultipleAdapter searchResultMultipleAdapter, UserBean user, byte kind) {
        this.kind = kind;
        this.adapter = searchResultMultipleAdapter;
        this.item = user;
    }

    @Override public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The listener is read at click time, so it can be set or replaced after this
                // click listener is created.
                SearchMultipleFragment.EmptyHolder callback = this.adapter.listener;
                if (callback != null) {
                    // The context is fetched at click time, so the fragment must still be attached
                    // when the row is clicked.
                    Context context = callback.this$0.requireContext();
                    ProfileUserFragment.Companion.start(context, this.item.getUuid());
                }
                return;
            }
            default: {
                SearchMultipleFragment.EmptyHolder callback = this.adapter.listener;
                if (callback != null) {
                    Context context = callback.this$0.requireContext();
                    ProfileUserFragment.Companion.start(context, this.item.getUuid());
                }
                return;
            }
        }
    }
}
