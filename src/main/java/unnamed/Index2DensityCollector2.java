/*
 * Resizes the category subscribe fragment's grid on each emitted Index2PageDensity. It sets the
 * adapter's cover width, recomputes the span count from the density, and then calls
 * updateSpanCount.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.domain.Index2PageDensity;
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Index2DensityCollector2 implements FlowCollector {
    public final Index2CategorySubscribeFragment fragment;

    public Index2DensityCollector2(Index2CategorySubscribeFragment index2CategorySubscribeFragment) {
        this.fragment = index2CategorySubscribeFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object t, Continuation continuation) {
        Index2PageDensity index2PageDensity = (Index2PageDensity) t;
        Index2CategorySubscribeFragment.Companion companion = Index2CategorySubscribeFragment.Companion;
        Index2CategorySubscribeFragment index2CategorySubscribeFragment = this.fragment;
        // Large density gives covers 220 dp wide and every other density 140 dp, each converted to
        // pixels by DimenUtils.dp2px.
        index2CategorySubscribeFragment.getAdapter().setCoverWidth(DimenUtils.dp2px(index2PageDensity == Index2PageDensity.Large ? 220 : 140));
        index2CategorySubscribeFragment.spanCount = index2CategorySubscribeFragment.calculateSpanCount(index2PageDensity);
        index2CategorySubscribeFragment.updateSpanCount();
        // Returns Unit without suspending, so collection moves straight on to the next density.
        return Unit.INSTANCE;
    }
}
