/*
 * Routes a theme uuid to the store page fragment according to kind. Kind 0 marks the decoration as
 * obtained, and kind 1 reports a dress-up change along with whether the uuid matches
 * DecorationThemeManager's current theme. Any other kind asks storeViewModel to refresh.
 */
package unnamed

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.feature.decoration.store.apptheme.page.DecorationStoreAppThemePageFragment

class DecorationThemeCallback(
    val fragment: DecorationStoreAppThemePageFragment,
    val kind: Byte
) : Function1<String, Unit> {
    override fun invoke(uuid: String) {
        when(kind) {
            0.toByte() -> {
                fragment.adapter.decorationObtainedChange(uuid)
            }
            1.toByte() -> {
                val nowUuid = DecorationThemeManager.getCurrentTheme().uuid
                fragment.adapter.decorationDressUpChange(uuid, nowUuid == uuid)
            }
            else -> {
                fragment.storeViewModel.refreshLiveData.setValue(Unit)
            }
        }
    }
}
