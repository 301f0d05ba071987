package unnamed;

import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows each module name the standalone category page's source resolves as its toolbar title.
 */
public final class Index2StateCollector implements FlowCollector {
    public final Index2CategoryStandalonePageFragment fragment;

    public Index2StateCollector(final Index2CategoryStandalonePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        this.fragment.getBinding().toolbar.setTitle((String) o);
        return Unit.INSTANCE;
    }
}
