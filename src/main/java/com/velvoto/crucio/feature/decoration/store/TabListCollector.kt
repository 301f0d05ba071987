/*
 * Turns a decoration-type response into the store's tab list and passes it to a downstream
 * collector. Each supported type string becomes a tab with its title, icon, fixed index and
 * fragment class, and the tabs keep the order of the response.
 */
package com.velvoto.crucio.feature.decoration.store

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.decoration.store.apptheme.DecorationStoreAppThemeTabFragment
import com.velvoto.crucio.feature.decoration.store.avatar.DecorationStoreAvatarTabFragment
import com.velvoto.crucio.feature.decoration.store.infocard.DecorationStoreInfoCardTabFragment
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationType
import unnamed.DecorationTypeResponse

class TabListCollector(
    private val collector: FlowCollector<List<DecorationTabLayout.TabItem>>,
    private val activity: DecorationStoreActivity
) : FlowCollector<DecorationTypeResponse> {

    /**
     * Example: types ["app_theme", "avatar_widget"] yield two tabs, app theme with index 2 first
     * and then avatar with index 0, so a tab's index is not its list position. A supported type
     * with no branch in the when maps to null and is dropped by mapNotNull.
     */
    override suspend fun emit(typeResponse: DecorationTypeResponse) {
        // Keep only the supported decoration types, each mapped to its tab; unknown types are dropped
        val tabItems = typeResponse.types
            .filter { DecorationType.supportedTypes.contains(it) }
            .mapNotNull { type ->
                when (type) {
                    "avatar_widget" -> DecorationTabLayout.TabItem(
                        activity.getString(R.string.avatar_widget),
                        R.drawable.ic_decoration_avatar, 0,
                        DecorationStoreAvatarTabFragment::class.java, null
                    )
                    "info_card_widget" -> DecorationTabLayout.TabItem(
                        activity.getString(R.string.info_card_widget),
                        R.drawable.ic_decoration_info_card, 1,
                        DecorationStoreInfoCardTabFragment::class.java, null
                    )
                    "app_theme" -> DecorationTabLayout.TabItem(
                        activity.getString(R.string.app_theme),
                        R.drawable.ic_decoration_app_theme, 2,
                        DecorationStoreAppThemeTabFragment::class.java, null
                    )
                    else -> null
                }
            }
        // An empty list is still emitted when no type matches, so the downstream collector gets
        // one list for each response.
        collector.emit(tabItems)
    }
}
