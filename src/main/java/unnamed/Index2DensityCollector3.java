/*
 * Reacts to each emitted page density by resizing cover images in the page adapter and recomputing
 * the grid span count on the bound page fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.domain.Index2PageDensity;
import com.velvoto.crucio.feature.index2.ui.Index2PageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Index2DensityCollector3 implements FlowCollector {
    public final Index2PageFragment fragment;

    public Index2DensityCollector3(Index2PageFragment index2PageFragment) {
        this.fragment = index2PageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Index2PageDensity density = (Index2PageDensity) obj;
        Index2PageFragment.Companion companion = Index2PageFragment.Companion;
        Index2PageFragment index2PageFragment = this.fragment;
        // Large density gives covers 220 dp and every other density gives 140 dp, converted to
        // pixels before the adapter receives them.
        index2PageFragment.getAdapter().setCoverWidth(DimenUtils.dpToPx(density == Index2PageDensity.Large ? 220 : 140));
        // The span count is computed for the same density after the cover width is set, and then
        // passed to the fragment to apply.
        int spanCount = index2PageFragment.calculateSpanCount(density);
        index2PageFragment.updateSpanCount(spanCount);
        return Unit.INSTANCE;
    }
}
