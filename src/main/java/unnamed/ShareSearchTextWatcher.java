package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel;
import com.velvoto.crucio.feature.share.message.search.ShareThreadSearch2Fragment;


/**
 * Forwards each edit in the share search box to the fragment's view model as the full current
 * query. Only afterTextChanged acts; the other two TextWatcher callbacks are empty.
 */
public final class ShareSearchTextWatcher implements TextWatcher {
    public final ShareThreadSearch2Fragment fragment;

    public ShareSearchTextWatcher(ShareThreadSearch2Fragment shareThreadSearch2Fragment) {
        this.fragment = shareThreadSearch2Fragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The view model is fetched again on every change, so the fragment must be able to supply
        // it for as long as this watcher is attached.
        ShareThreadMessageViewModel viewModel = this.fragment.getViewModel();
        // A null Editable becomes an empty query, so onQueryChanged never receives null. Each edit
        // sends the whole text, not just the changed part.
        String query = editable != null ? editable.toString() : null;
        if (query == null) {
            query = "";
        }
        viewModel.onQueryChanged(query);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
