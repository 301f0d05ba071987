/*
 * Collects a flow for the home fragment: on every emitted value it calls handleDeeplink, ignores
 * the value itself and returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeFragmentFlowCollector implements FlowCollector {
    public final HomeFragment fragment;

    public HomeFragmentFlowCollector(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        this.fragment.handleDeeplink();
        return Unit.INSTANCE;
    }
}
