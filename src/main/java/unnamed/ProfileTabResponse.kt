/*
 * Carries tab names and the selected tab from JSON; absent fields decode to empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileTabResponse")
data class ProfileTabResponse(
    val tabs: List<String> = emptyList(),
    @SerialName("selected_tab")
    val selectedTab: String = ""
)
