/*
 * Reacts to each window-metrics value a flow emits by asking the detail fragment's adaptation
 * component to update its layout. Null values are skipped, and emit returns Unit at once without
 * suspending.
 */
package unnamed;

import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailAdaptationComponent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AdaptationInsetsCollector implements FlowCollector {
    public final AIIFDetailFragment fragment;

    public AdaptationInsetsCollector(AIIFDetailFragment aIIFDetailFragment) {
        this.fragment = aIIFDetailFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than WindowMetrics
        // or null.
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        ((AIIFDetailAdaptationComponent) this.fragment.adaptationComponent.getValue()).updateLayout();
        return Unit.INSTANCE;
    }
}
