/*
 * Reselects the notify tab on each Unit a flow emits by calling the fragment's selectTabFromUri.
 * The emitted value carries nothing and is only cast, so a non-Unit value throws
 * ClassCastException.
 */
package unnamed;

import com.velvoto.crucio.feature.notify.NotifyTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NotifyTabRefreshCollector implements FlowCollector {
    public final NotifyTabFragment fragment;

    public NotifyTabRefreshCollector(NotifyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        Unit unit = (Unit) event;
        NotifyTabFragment.Companion companion = NotifyTabFragment.Companion;
        this.fragment.selectTabFromUri();
        return Unit.INSTANCE;
    }
}
