/*
 * Applies each page density emitted by a flow to a category page fragment, setting the cover width
 * and then the span count.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.domain.Index2PageDensity;
import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PageDensityCollector implements FlowCollector {
    public final Index2CategoryPageFragment fragment;

    public PageDensityCollector(Index2CategoryPageFragment index2CategoryPageFragment) {
        this.fragment = index2CategoryPageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        Index2PageDensity pageDensity = (Index2PageDensity) value;
        Index2CategoryPageFragment.Companion companion = Index2CategoryPageFragment.Companion;
        Index2CategoryPageFragment index2CategoryPageFragment = this.fragment;
        // Large gives 220 dp covers and every other density gives 140 dp; the value is converted
        // to pixels before it reaches the adapter.
        index2CategoryPageFragment.getAdapter().setCoverWidth(DimenUtils.dpToPx(pageDensity == Index2PageDensity.Large ? 220 : 140));
        // The new span count is stored in the fragment field before updateSpanCount is called.
        // emit returns Unit without suspending.
        index2CategoryPageFragment.spanCount = index2CategoryPageFragment.calculateSpanCount(pageDensity);
        index2CategoryPageFragment.updateSpanCount();
        return Unit.INSTANCE;
    }
}
