/*
 * Retry callback for a search list fragment: kind 0 asks the page adapter to reload, and any other
 * kind reports a load with null data arguments. Both branches return Unit, so the caller sees only
 * the effect on the fragment's page adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.search.searchresult.searchlist.base.BaseSearchListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchRetryAction implements Function0 {
    public final byte kind;
    public final BaseSearchListFragment fragment;

    public SearchRetryAction(BaseSearchListFragment baseSearchListFragment, byte b) {
        this.kind = b;
        this.fragment = baseSearchListFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fragment.pageAdapter.requestReload(false);
                return Unit.INSTANCE;
            default:
                this.fragment.pageAdapter.onDataLoaded(this.fragment, null, null, false);
                return Unit.INSTANCE;
        }
    }
}
