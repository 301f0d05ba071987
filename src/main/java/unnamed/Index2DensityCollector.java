/*
 * Reacts to each emitted page density by resizing the category page's covers and recomputing its
 * grid column count, then returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.domain.Index2PageDensity;
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Index2DensityCollector implements FlowCollector {
    public final Index2CategoryStandalonePageFragment fragment;

    public Index2DensityCollector(final Index2CategoryStandalonePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        final Index2PageDensity index2PageDensity = (Index2PageDensity)o;
        final Index2CategoryStandalonePageFragment.Companion companion = Index2CategoryStandalonePageFragment.Companion;
        // Only Large gets 220dp covers; every other density, null included, gets 140dp. The value
        // is converted to pixels before it reaches the adapter.
        this.fragment.getAdapter().setCoverWidth(DimenUtils.dpToPx((index2PageDensity == Index2PageDensity.Large) ? 220 : 140));
        // The column count comes from the fragment's own calculation for this density and is
        // stored on the fragment before updateSpanCount runs.
        this.fragment.setSpanCount(this.fragment.calculateSpanCount(index2PageDensity));
        this.fragment.updateSpanCount();
        return Unit.INSTANCE;
    }
}
