/*
 * On each page-density emission, resizes the fragment's index covers and recomputes its grid span
 * count.
 */
package unnamed;

import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment;
import density.DensityUtils;
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Discovery3DensityCollector implements FlowCollector {
    public final Discovery3Fragment fragment;

    public Discovery3DensityCollector(Discovery3Fragment discovery3Fragment) {
        this.fragment = discovery3Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Index2PageDensity it = (Index2PageDensity) obj;
        Discovery3Fragment discovery3Fragment = this.fragment;
        // Large gives a 220 dp cover width and every other density gives 140 dp, converted to
        // pixels before it reaches the adapter.
        discovery3Fragment.getIndexAdapter().setCoverWidth(DensityUtils.dpToPx(it == Index2PageDensity.Large ? 220 : 140));
        // The span count is stored on the fragment before updateSpanCount() runs.
        discovery3Fragment.setSpanCount(discovery3Fragment.calculateSpanCount(it));
        discovery3Fragment.updateSpanCount();
        return Unit.INSTANCE;
    }
}
