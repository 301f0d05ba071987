/*
 * Listens to a flow of decoration themes and repaints the notification tab's root view. In night
 * mode it uses a fixed night neutral color and ignores the theme. Otherwise it uses the theme's
 * window gradient as the background drawable.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.base.instances.DecorationThemeManager;
import com.velvoto.crucio.feature.notify.NotifyTabFragment;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThemeBackgroundCollector implements FlowCollector {
    public final NotifyTabFragment fragment;

    public ThemeBackgroundCollector(NotifyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DecorationThemeManager.Theme theme = (DecorationThemeManager.Theme) obj;
        NotifyTabFragment.Companion companion = NotifyTabFragment.Companion;
        NotifyTabFragment notifyTabFragment = this.fragment;
        Resources resources = notifyTabFragment.getResources();
        resources.getClass();
        // Night mode is read from the fragment's current resources each time, so a mode change
        // only shows after the next theme emission.
        if (DimenUtils.isNightMode(resources)) {
            notifyTabFragment.getBinding().rootView.setBackgroundColor(ContextCompat.getColor(notifyTabFragment.getBinding().rootView.getContext(), R.color.neutral1_night));
        } else {
            // Replaces the whole background drawable, including any color set earlier in night
            // mode.
            notifyTabFragment.getBinding().rootView.setBackground(DimenUtils.toDrawable(theme.getConfig().getWindowGradientData()));
        }
        return Unit.INSTANCE;
    }
}
