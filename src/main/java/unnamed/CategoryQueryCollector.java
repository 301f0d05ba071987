/*
 * Collects a flow of query strings and passes each non-empty one to the category page fragment's
 * adapter search. Empty strings are dropped without calling the adapter, so the last search stays
 * in effect.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CategoryQueryCollector implements FlowCollector {
    public final Index2CategoryPageFragment fragment;

    public CategoryQueryCollector(Index2CategoryPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value that is not a String fails here with ClassCastException.
        String str = (String) obj;
        if (str.length() > 0) {
            Index2CategoryPageFragment index2CategoryPageFragment = this.fragment;
            Index2CategoryPageFragment.Companion companion = Index2CategoryPageFragment.Companion;
            index2CategoryPageFragment.getAdapter().search(str);
        }
        // The method completes without suspending, so the continuation is never used.
        return Unit.INSTANCE;
    }
}
