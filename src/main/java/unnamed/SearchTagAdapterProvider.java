/*
 * Zero-argument provider for a search tag fragment: type 0 returns the fragment's repository, and
 * any other type builds a SearchResultTagAdapter.
 */
package unnamed;

import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultTagAdapter;
import com.velvoto.crucio.feature.search.searchresult.searchlist.tag.SearchTagFragment;

import kotlin.jvm.functions.Function0;

public final class SearchTagAdapterProvider implements Function0 {
    public final byte type;
    public final SearchTagFragment fragment;

    public SearchTagAdapterProvider(SearchTagFragment searchTagFragment, byte b) {
        this.type = b;
        this.fragment = searchTagFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte type = this.type;
        SearchTagFragment fragment = this.fragment;
        switch (type) {
            case 0:
                return fragment.repository;
            default: {
                int flag = SearchTagFragment.initFlag;
                // Each invoke builds a new adapter and wires its tag clicks to a SearchTagAction
                // of type 1 for the same fragment; callers that want one shared adapter must keep
                // the result.
                SearchResultTagAdapter adapter = new SearchResultTagAdapter();
                adapter.tagClickListener = new SearchTagAction(fragment, (byte) 1);
                return adapter;
            }
        }
    }
}
