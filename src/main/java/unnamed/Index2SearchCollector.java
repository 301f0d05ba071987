package unnamed;

import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that starts a search for each emitted query.
 */
public final class Index2SearchCollector implements FlowCollector {
    public final Index2CategoryStandalonePageFragment fragment;

    public Index2SearchCollector(Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment) {
        this.fragment = index2CategoryStandalonePageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        // Empty strings are dropped, so clearing the query never starts a search with "".
        if (str.length() > 0) {
            Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment = this.fragment;
            Index2CategoryStandalonePageFragment.Companion companion = Index2CategoryStandalonePageFragment.Companion;
            index2CategoryStandalonePageFragment.getViewModel().search(str);
        }
        return Unit.INSTANCE;
    }
}
