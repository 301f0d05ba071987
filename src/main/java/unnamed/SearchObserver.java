/*
 * Switches the search screen's panels as the observed query text changes. An empty or null query
 * detaches a visible suggestion fragment and hides its container. Any other text adds the
 * suggestion fragment through FragmentSwitcher, shows the suggestion container and hides the
 * recommend and result containers.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.search.SearchActivity;
import com.velvoto.crucio.feature.search.suggestion.SearchSuggestionFragment;

public final class SearchObserver implements Observer {
    public final SearchActivity activity;

    public SearchObserver(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        SearchActivity.Companion companion = SearchActivity.Companion;
        SearchActivity searchActivity = this.activity;
        if (str == null || str.length() == 0) {
            Fragment findFragmentById = searchActivity.getSupportFragmentManager().findFragmentById(R.id.search_suggestion_container);
            // With no fragment in the container there is nothing to tear down, and the early
            // return leaves the container's visibility as it was.
            if (findFragmentById == null) {
                return;
            }
            // Only a visible fragment is detached; detach keeps the fragment instance in the
            // manager rather than removing it.
            if (findFragmentById.isVisible()) {
                FragmentTransaction fragmentTransactionBeginTransaction = searchActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransactionBeginTransaction.detach(findFragmentById);
                // commitAllowingStateLoss lets the detach go through even after the activity has
                // saved its state, at the cost of the change being lost if that state is restored.
                fragmentTransactionBeginTransaction.commitAllowingStateLoss();
            }
            View searchHomeContainer = searchActivity.getBinding().searchSuggestionContainer;
            searchHomeContainer.setVisibility(View.GONE);
            return;
        }
        FragmentManager supportFragmentManager2 = searchActivity.getSupportFragmentManager();
        FragmentSwitcher.Companion.getClass();
        // A new switcher is created on every non-empty change, given the container id, the
        // activity's class loader and the fragment class.
        FragmentSwitcher fragmentSwitcherC = FragmentSwitcher.Companion.create(supportFragmentManager2);
        int i = R.id.search_suggestion_container;
        ClassLoader classLoader = searchActivity.getClassLoader();
        fragmentSwitcherC.add(FragmentSwitcher.Companion.forClass(i, classLoader, SearchSuggestionFragment.class));
        View searchHomeContainer2 = searchActivity.getBinding().searchSuggestionContainer;
        searchHomeContainer2.setVisibility(View.VISIBLE);
        View fragmentContainer = searchActivity.getBinding().searchRecommendContainer;
        fragmentContainer.setVisibility(View.GONE);
        View resultContainer = searchActivity.getBinding().searchResultContainer;
        resultContainer.setVisibility(View.GONE);
    }
}
