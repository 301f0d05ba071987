/*
 * Flow collector that redraws the home tab background for each emitted decoration theme, combined
 * with the tab view model's entrance category.
 */
package unnamed;

import com.velvoto.crucio.base.instances.DecorationThemeManager;
import com.velvoto.crucio.feature.home.HomeTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeThemeCollector2 implements FlowCollector {

    public final HomeTabFragment fragment;

    public HomeThemeCollector2(HomeTabFragment homeTabFragment) {
        this.fragment = homeTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Throws ClassCastException if the flow emits anything other than a Theme.
        DecorationThemeManager.Theme theme = (DecorationThemeManager.Theme) obj;
        HomeTabFragment.Companion companion = HomeTabFragment.Companion;
        HomeTabFragment homeTabFragment = this.fragment;
        // The category is read at emission time, so a later change to the category alone does not
        // trigger this update.
        homeTabFragment.updateBackground(theme, homeTabFragment.getTabViewModel().getEntranceCategory());
        return Unit.INSTANCE;
    }
}
