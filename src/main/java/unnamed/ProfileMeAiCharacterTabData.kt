/*
 * Groups the tab list, the selected tab and the character items shown for it.
 */
package unnamed

import com.velvoto.crucio.feature.profile.me.domain.ProfileMeAiCharacterTab

data class ProfileMeAiCharacterTabData(
    @JvmField val tabs: List<ProfileMeAiCharacterTab> = listOf(),
    val currentTab: ProfileMeAiCharacterTab,
    val characters: List<ProfileMeAiCharacterItem>,
) {

    companion object {
        /**
         * Starting value: no tabs or characters, with Items selected.
         */
        val EMPTY = ProfileMeAiCharacterTabData(
            tabs = listOf(),
            currentTab = ProfileMeAiCharacterTab.Items,
            characters = listOf()
        )
    }
}
