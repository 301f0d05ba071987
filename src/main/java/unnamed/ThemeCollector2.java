/*
 * Collects DecorationThemeManager.Theme values and, on each one, repaints the root view of the
 * held Discovery3Fragment's binding. In night mode the root gets a solid dark color; otherwise it
 * gets a background built from the theme's window gradient data.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.base.instances.DecorationThemeManager;
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThemeCollector2 implements FlowCollector {
    public final Discovery3Fragment fragment;

    public ThemeCollector2(Discovery3Fragment discovery3Fragment) {
        this.fragment = discovery3Fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Each emitted value must be a Theme; anything else throws ClassCastException.
        DecorationThemeManager.Theme theme = (DecorationThemeManager.Theme) value;
        Discovery3Fragment discovery3Fragment = this.fragment;

        Resources resources = discovery3Fragment.getResources();

        View view = discovery3Fragment.getBinding().getRoot();
        // Night mode is checked first, so while it is on, a new theme leaves the background dark.
        if (DimenUtils.isNightMode(resources)) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.v5_dark_color_primary_dark));
        } else {
            view.setBackground(DimenUtils.createBackground(theme.getConfig().getWindowGradientData()));
        }
        // Returns without suspending, so the continuation is never used.
        return Unit.INSTANCE;
    }
}
