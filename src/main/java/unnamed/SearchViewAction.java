/*
 * Runnable that applies one deferred operation to a Material SearchView, chosen by the action
 * byte: codes 0, 1 and 3 call SearchView static helpers, 2 calls show(), and any other value
 * requests focus and shows the keyboard if needed.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewAction implements Runnable {
    public final byte action;
    public final SearchView view;

    public SearchViewAction(SearchView view, byte action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                SearchView.g(view);
                break;
            case 1:
                SearchView.k(view);
                break;
            case 2:
                view.show();
                break;
            case 3:
                SearchView.h(view);
                break;
            default:
                view.requestFocusAndShowKeyboardIfNeeded();
                break;
        }
    }
}
