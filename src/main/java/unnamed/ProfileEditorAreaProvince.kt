/*
 * Serializable province record; each field has a default, so keys missing from the input decode to
 * empty strings or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileEditorAreaProvince")
data class ProfileEditorAreaProvince(
    val id: String = "",
    val name: String = "",
    val hasSubCity: Boolean = false
)
