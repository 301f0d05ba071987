/*
 * Collects tab positions from a flow and moves the search result fragment's view pager to each
 * one.
 */
package unnamed;

import com.velvoto.crucio.feature.search.searchresult.SearchResultTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SearchTabPositionCollector implements FlowCollector {
    public final SearchResultTabFragment fragment;

    public SearchTabPositionCollector(SearchResultTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int position = ((Number) value).intValue();
        // Only positions 0 to 5 are applied. For example, 3 selects the fourth page, while -1 or 6
        // are ignored and never reach the pager.
        if (position >= 0 && position < 6) {
            fragment.getBinding().viewPager.setCurrentItem(position);
        }
        return Unit.INSTANCE;
    }
}
