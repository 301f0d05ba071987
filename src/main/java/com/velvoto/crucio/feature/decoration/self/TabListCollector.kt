/*
 * Turns a decoration type response into the tab list for the self-decoration tab layout and passes
 * it to a downstream collector. Types outside DecorationComposite.WIDGET_IDS are removed first.
 * Each of the three known keys then maps to a tab with its label, icon, number and page fragment
 * class, and any other key is skipped.
 */
package com.velvoto.crucio.feature.decoration.self

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment
import com.velvoto.crucio.feature.decoration.self.avatar.SelfDecorationAvatarPageFragment
import com.velvoto.crucio.feature.decoration.self.infocard.SelfDecorationInfoCardPageFragment
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationComposite
import unnamed.DecorationTypeResponse

/**
 * Labels come from fragment.getString, which needs the fragment attached to a context when emit
 * runs.
 */
class TabListCollector(
    private val downstream: FlowCollector<List<DecorationTabLayout.TabItem>>,
    private val fragment: SelfDecorationTabFragment
) : FlowCollector<DecorationTypeResponse> {
    override suspend fun emit(value: DecorationTypeResponse) {
        // Tabs keep the order in which the response lists types, whatever the third TabItem
        // argument holds, and a repeated type gives a repeated tab.
        val tabs = value.types.filter { it in DecorationComposite.WIDGET_IDS }
            .mapNotNull {
                when (it) {
                    "info_card_widget" -> DecorationTabLayout.TabItem(
                        fragment.getString(R.string.info_card_widget),
                        R.drawable.ic_decoration_info_card,
                        1,
                        SelfDecorationInfoCardPageFragment::class.java,
                        null
                    )
                    "avatar_widget" -> DecorationTabLayout.TabItem(
                        fragment.getString(R.string.avatar_widget),
                        R.drawable.ic_decoration_avatar,
                        0,
                        SelfDecorationAvatarPageFragment::class.java,
                        null
                    )
                    "app_theme" -> DecorationTabLayout.TabItem(
                        fragment.getString(R.string.app_theme),
                        R.drawable.ic_decoration_app_theme,
                        2,
                        SelfDecorationAppThemePageFragment::class.java,
                        null
                    )
                    else -> null
                }
            }
        // The list is sent even when empty, so downstream also sees the case where no type
        // matched.
        downstream.emit(tabs)
    }
}
