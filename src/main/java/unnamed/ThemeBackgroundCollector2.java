/*
 * Repaints the fragment's root view each time a decoration theme is emitted. In night mode the
 * theme is ignored and a fixed night color is used. Otherwise the theme's window gradient becomes
 * the background drawable. emit finishes without suspending and returns Unit.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.base.instances.DecorationThemeManager;
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThemeBackgroundCollector2 implements FlowCollector {
    public final AiHomeTabFragment fragment;

    public ThemeBackgroundCollector2(AiHomeTabFragment aiHomeTabFragment) {
        this.fragment = aiHomeTabFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast assumes the flow emits only DecorationThemeManager.Theme values.
        DecorationThemeManager.Theme theme = (DecorationThemeManager.Theme) value;
        AiHomeTabFragment fragment = this.fragment;
        Resources resources = fragment.getResources();
        if (DimenUtils.isNightMode(resources)) {
            fragment.getBinding().getRoot().setBackgroundColor(ContextCompat.getColor(fragment.getBinding().getRoot().getContext(), R.color.neutral1_night));
        } else {
            fragment.getBinding().getRoot().setBackground(DimenUtils.toBackgroundDrawable(theme.getConfig().getWindowGradientData()));
        }
        return Unit.INSTANCE;
    }
}
