/*
 * Flow collector that applies each emitted decoration theme to the home fragment's navigation bar
 * binder. The theme and binder are wrapped in a kind-25 SwitchFunction12, which runs against the
 * binder's current view binding. When there is no binding, the theme is dropped rather than kept
 * for later, so only a later emission can apply it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.base.instances.DecorationThemeManager;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeThemeCollector implements FlowCollector {

    public final HomeFragment homeFragment;

    @ Override
    public final Object emit(Object object, Continuation continuation) {

        DecorationThemeManager.Theme theme = (DecorationThemeManager.Theme) object;
        BaseBinder navigationBarBinder = this.homeFragment.navigationBarBinder;
        // These getClass calls act as null checks, throwing NullPointerException for a null binder
        // or theme before any work.
        navigationBarBinder.getClass();
        theme.getClass();
        SwitchFunction12 function = new SwitchFunction12(navigationBarBinder, theme, (byte) 25);
        ViewBinding binding = navigationBarBinder.getBinding();
        // A null binding skips the update entirely; the function is local and is discarded.
        if (binding != null) {

            function.invoke(binding);
        }
        return  Unit.INSTANCE;
    }

    public HomeThemeCollector(HomeFragment homeFragment) {

        this.homeFragment = homeFragment;
    }
}
