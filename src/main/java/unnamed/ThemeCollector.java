/*
 * Applies each emitted DecorationThemeManager.Theme to the search screen's root view and returns
 * Unit immediately without suspending. In dark mode the theme is ignored and a fixed dark colour
 * is set; otherwise the root background becomes a drawable built from the theme's window gradient
 * data.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.base.instances.DecorationThemeManager;
import com.velvoto.crucio.feature.search.SearchActivity;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThemeCollector implements FlowCollector {
    public final SearchActivity activity;

    public ThemeCollector(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The flow must emit Theme values; anything else throws ClassCastException here.
        DecorationThemeManager.Theme theme = (DecorationThemeManager.Theme) obj;
        SearchActivity.Companion companion = SearchActivity.Companion;
        SearchActivity searchActivity = this.activity;
        Resources resources = searchActivity.getResources();
        resources.getClass();
        if (DimenUtils.isDarkMode(resources)) {
            // setBackgroundColor replaces any gradient drawable set by an earlier emission.
            searchActivity.getBinding().getRoot().setBackgroundColor(ContextCompat.getColor(searchActivity.getBinding().getRoot().getContext(), R.color.v5_dark_color_primary_dark));
        } else {
            searchActivity.getBinding().getRoot().setBackground(DimenUtils.createDrawable(theme.getConfig().getWindowGradientData()));
        }
        return Unit.INSTANCE;
    }
}
