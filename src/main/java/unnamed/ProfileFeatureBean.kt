/*
 * Profile feature flags serialized under snake_case keys, each false when missing; DEFAULT is the
 * all-false instance.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileFeatureBean")
data class ProfileFeatureBean(
    @SerialName("private_moment")
    val isPrivateMoment: Boolean = false,
    @SerialName("easter_egg_story")
    val hasEasterEggStory: Boolean = false
) {
    companion object {
        val DEFAULT = ProfileFeatureBean()
    }
}
