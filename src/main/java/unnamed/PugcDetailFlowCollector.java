/*
 * Collects a flow of Unit signals and, on each one, resets and then refreshes the detail
 * activity's controller.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PugcDetailFlowCollector implements FlowCollector {
    public final PugcDetailActivity2 activity;

    public PugcDetailFlowCollector(PugcDetailActivity2 pugcDetailActivity2) {
        this.activity = pugcDetailActivity2;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        PugcDetailActivity2 pugcDetailActivity2 = this.activity;
        // Both calls run on every emission, with reset always before refresh. Swapping them would
        // refresh first and then reset the controller.
        pugcDetailActivity2.controller.reset();
        pugcDetailActivity2.controller.refresh();
        return Unit.INSTANCE;
    }
}
