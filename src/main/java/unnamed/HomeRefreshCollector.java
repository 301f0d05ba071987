/*
 * Flow collector that, on every Unit emitted, asks the home tab fragment to select its pending
 * category and then returns Unit at once without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.home.HomeTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeRefreshCollector implements FlowCollector {
    public final HomeTabFragment fragment;

    public HomeRefreshCollector(HomeTabFragment homeTabFragment) {
        this.fragment = homeTabFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast only checks the element type; the value carries nothing and is not used.
        Unit unit = (Unit) obj;
        HomeTabFragment.Companion companion = HomeTabFragment.Companion;
        this.fragment.selectPendingCategory();
        return Unit.INSTANCE;
    }
}
