package unnamed

import androidx.core.view.WindowCompat
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the ugc preview's colour theme to the window, the toolbar, the enter layout and the
 * system bars, as Story3GreenThemeCollector does for the green reader.
 */
class ColorStateCollector(private val activity: Story3UgcPreviewActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val colorTheme = value as ColorTheme3
        activity.binding.root.setBackgroundColor(Story3Colors.WindowColors.color(activity, colorTheme))
        // Story3ThemeUpdater's default case themes the ugc preview toolbar; a binder without a
        // binding is skipped.
        activity.toolbarBinder.binding?.let { Story3ThemeUpdater(colorTheme, 4).invoke(it) }
        activity.readerEnterBinder.binding?.root?.let { enterRoot ->
            enterRoot.setBackgroundColor(Story3Colors.WindowColors.color(enterRoot.context, colorTheme))
        }
        // A dark theme needs light bar icons, so the light-appearance flags are set only for a
        // light theme.
        val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        val lightBars = !colorTheme.isLightText
        insetsController.isAppearanceLightStatusBars = lightBars
        insetsController.isAppearanceLightNavigationBars = lightBars
    }
}
