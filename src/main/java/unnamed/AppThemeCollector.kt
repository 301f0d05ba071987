/*
 * Mirrors each emitted theme into the store view model's selectedTheme, which holds a pair of an
 * item and a flag.
 */
package unnamed

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.feature.decoration.store.apptheme.page.DecorationStoreAppThemePageFragment
import kotlinx.coroutines.flow.FlowCollector

class AppThemeCollector(private val fragment: DecorationStoreAppThemePageFragment) : FlowCollector<DecorationThemeManager.Theme>  {
    override suspend fun emit(value: DecorationThemeManager.Theme) {
        if (value is DecorationThemeManager.Theme.RemoteTheme) {
            // A remote theme whose uuid is missing from the map leaves selectedTheme unchanged. A
            // theme found in the map is flagged true.
            fragment.synchronizedMap[value.themeUuid]?.let {
                fragment.storeViewModel.selectedTheme.value = it to true
            }
        } else {
            with(DecorationStoreAppThemePageFragment.Companion) {
                fragment.adapter.selectedEntry?.decorationItem?.let {
                    // Non-remote themes use the adapter's selected entry instead. It is flagged
                    // true only when its uuid matches the current theme.
                    fragment.storeViewModel.selectedTheme.value = it to (it.uuid == DecorationThemeManager.getCurrentTheme().themeUuid)
                }
            }
        }
    }
}
