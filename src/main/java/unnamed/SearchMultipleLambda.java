/*
 * No-argument callbacks for SearchMultipleFragment, chosen by the type byte. Type 0 reloads
 * through the page loader. Type 1 returns the fragment's span count. Type 2 reports a load with
 * null data to the page loader. Any other value creates the result adapter with the fragment's
 * empty-state listener attached.
 */
package unnamed;

import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultMultipleAdapter;
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchMultipleLambda implements Function0 {
    public final byte type;
    public final SearchMultipleFragment fragment;

    public SearchMultipleLambda(SearchMultipleFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        SearchMultipleFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.pageLoader.requestReload(false);
                return Unit.INSTANCE;
            case 1:
                return fragment.spanCount;
            case 2:
                fragment.pageLoader.onDataLoaded(fragment, null, null, false);
                return Unit.INSTANCE;
            default:
                {
                    // Each call returns a new adapter; none is cached here.
                    SearchResultMultipleAdapter adapter = new SearchResultMultipleAdapter();
                    adapter.listener = new SearchMultipleFragment.EmptyHolder(fragment);
                    return adapter;
                }
        }
    }
}
