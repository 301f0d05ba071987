/*
 * Repaints Story3GreenActivity each time a ColorTheme3 value is collected from a flow. In order,
 * it colours the root view, restyles the toolbar binding through Story3ThemeUpdater, colours the
 * enter layout's root, and switches the system bar icon appearance. Colours come from
 * Story3Colors.WindowColors for the given theme.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3GreenThemeCollector implements FlowCollector {
    public final Story3GreenActivity activity;

    public Story3GreenThemeCollector(Story3GreenActivity story3GreenActivity) {
        this.activity = story3GreenActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ColorTheme3 colorTheme = (ColorTheme3) obj;
        Story3GreenActivity.Companion companion = Story3GreenActivity.Companion;
        Story3GreenActivity story3GreenActivity = this.activity;
        story3GreenActivity.getBinding().rootView.setBackgroundColor(Story3Colors.WindowColors.color(story3GreenActivity, colorTheme));
        BaseBinder baseBinder = story3GreenActivity.getToolbarBinder();
        baseBinder.getClass();
        Story3ThemeUpdater story3ThemeUpdater = new Story3ThemeUpdater(colorTheme, (byte) 0);
        ViewBinding viewBinding = baseBinder.getBinding();
        // The toolbar and enter binders can report no binding; that part is skipped then while the
        // rest of the repaint still runs.
        if (viewBinding != null) {
            story3ThemeUpdater.invoke(viewBinding);
        }
        story3GreenActivity.getEnterBinder().getClass();
        ViewBinding viewBinding2 = story3GreenActivity.getEnterBinder().getBinding();
        if (viewBinding2 != null) {
            // The enter binding is assumed to be an IncludeStory3EnterLayoutBinding. Its colour is
            // resolved with the enter view's own context, not the activity's.
            View enterRoot = ((IncludeStory3EnterLayoutBinding) viewBinding2).rootView;
            Context context = enterRoot.getContext();
            enterRoot.setBackgroundColor(Story3Colors.WindowColors.color(context, colorTheme));
        }
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(story3GreenActivity.getWindow(), story3GreenActivity.getWindow().getDecorView());
        // Light appearance means dark bar icons, so a theme with light text (isLightText true)
        // gets false here and light icons on both the status and navigation bars.
        boolean lightBars = !colorTheme.isLightText();
        insetsController.setAppearanceLightStatusBars(lightBars);
        insetsController.setAppearanceLightNavigationBars(lightBars);
        return Unit.INSTANCE;
    }
}
