/*
 * Turns each emitted theme into a decoration and passes it to the fragment's view model as the one
 * in use. A remote theme is rebuilt from the fragment's item and page caches, and any other theme
 * falls back to the fragment's own theme item.
 */
package unnamed

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.feature.decoration.self.Decoration
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment
import kotlinx.coroutines.flow.FlowCollector

class DecorationThemeCollector2(
    private val fragment: SelfDecorationAppThemePageFragment
) : FlowCollector<DecorationThemeManager.Theme> {
    override suspend fun emit(value: DecorationThemeManager.Theme) {
        val uiTheme = when (value) {
            is DecorationThemeManager.Theme.RemoteTheme -> {
                // An uncached theme ends emit here, so the view model is not updated.
                val item = fragment.itemCache[value.themeUuid] ?: return
                val decorationCollection = fragment.pageCache[item.collectionUuid]
                val isUsing = DecorationThemeManager.getCurrentTheme().uuid == value.themeUuid
                // Same composite as AppThemeListMapper builds: isDecoration marks the theme in use.
                val data = DecorationComposite(decorationItem = item, isDecoration = isUsing, collection = decorationCollection)
                Decoration.Normal(data)
            }

            else -> {
                fragment.themeItem
            }
        }
        fragment.viewModel.usingDecoration(uiTheme)
    }
}
