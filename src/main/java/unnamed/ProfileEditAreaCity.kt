/*
 * Serializable area or city entry for profile editing, with every field defaulting to an empty
 * string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileEditAreaCity")
data class ProfileEditAreaCity(
    @JsonNames("city", "province")
    val city: String = "",
    val name: String = "",
    @SerialName("ad_code")
    val id: String = ""
) {
    override fun toString(): String = "ProfileEditAreaCity(city=$city, name=$name, id=$id)"
}
