/*
 * Collects window-metrics updates and uses each non-null value only as a trigger: the fragment's
 * recycler view adapter is asked to refresh its items, and the metrics themselves are never read.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NotifyMomentCollector implements FlowCollector {
    public final NotifyMomentPageFragment fragment;

    public NotifyMomentCollector(NotifyMomentPageFragment notifyMomentPageFragment) {
        this.fragment = notifyMomentPageFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A null emission is skipped, so only real metrics cause a refresh.
        if (((WindowMetrics) obj) == null) {
            return Unit.INSTANCE;
        }
        NotifyMomentPageFragment.Companion companion = NotifyMomentPageFragment.Companion;
        RecyclerView.Adapter adapter = this.fragment.getBinding().recyclerView.getAdapter();
        // If the recycler view has no adapter yet, the update is dropped without effect.
        if (adapter != null) {
            RecyclerViewScrollUtils.refreshItems(adapter);
        }
        return Unit.INSTANCE;
    }
}
