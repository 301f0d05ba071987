/*
 * Collects a Boolean flow for a UGC detail activity and finishes the activity whenever true is
 * emitted. False values change nothing.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcDetailFinishCollector implements FlowCollector {
    public final BaseUgcDetailActivity activity;

    public UgcDetailFinishCollector(BaseUgcDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Unboxing throws NullPointerException on a null emission and ClassCastException on a
        // non-Boolean value.
        if ((Boolean) value) {
            activity.finish();
        }
        // Returns Unit right away, so collection never suspends here.
        return Unit.INSTANCE;
    }
}
