/*
 * Collects a flow of integer pairs for the home fragment. Each pair is unpacked into two ints,
 * wrapped in an action, and applied to the navigation bar binder's view binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.home.HomeFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeBinderCollector implements FlowCollector {

    public final HomeFragment fragment;

    public HomeBinderCollector(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        int intValue = ((Number) pair.component1()).intValue();
        int intValue2 = ((Number) pair.component2()).intValue();
        BaseBinder navigationBarBinder = this.fragment.navigationBarBinder;
        navigationBarBinder.getClass();
        HomeViewBindingAction action = new HomeViewBindingAction(intValue, intValue2, (byte) 0);
        ViewBinding binding = navigationBarBinder.getBinding();
        // A null binding drops the pair without storing it, so the bar reflects only values
        // emitted while a binding exists.
        if (binding != null) {
            action.invoke(binding);
        }
        // Returns Unit without suspending, so collection moves on at once.
        return Unit.INSTANCE;
    }
}
