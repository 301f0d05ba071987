package unnamed;

import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that hands each non-empty track key of the page (its view model's keyState) to the
 * adapter as the module title its tracking parameters carry.
 */
public final class Index2SearchCollector implements FlowCollector {
    public final Index2CategoryStandalonePageFragment fragment;

    public Index2SearchCollector(Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment) {
        this.fragment = index2CategoryStandalonePageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        // Empty strings are dropped, so the adapter keeps its last module title.
        if (str.length() > 0) {
            Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment = this.fragment;
            Index2CategoryStandalonePageFragment.Companion companion = Index2CategoryStandalonePageFragment.Companion;
            index2CategoryStandalonePageFragment.getAdapter().setModuleTitle(str);
        }
        return Unit.INSTANCE;
    }
}
