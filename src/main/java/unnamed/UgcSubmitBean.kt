/*
 * Decodes a UGC submission result: a success flag, a failure description and the submitted story's
 * uuid.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to defaults, so an absent submit_success reads as false.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcSubmitBean")
data class UgcSubmitBean(
    @SerialName("failure_desc") val failureDesc: String = "",
    @SerialName("submit_success") val submitSuccess: Boolean = false,
    @SerialName("ugc_story_uuid") val ugcStoryUuid: String = "",
)
