/*
 * A serializable reply for an interactive story turn; every field has a default, so absent keys
 * still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Version, goal and ending flag stay null when absent, while inStreamResponse falls back to false.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ZalreViaStoryInteractiveResponse")
data class ZalreViaStoryInteractiveResponse(
    @SerialName("current_version")
    val currentVersion: Int? = null,

    val goal: String? = null,

    @SerialName("in_stream_response")
    val inStreamResponse: Boolean = false,

    @SerialName("is_successful_ending")
    val isSuccessfulEnding: Boolean? = null
)
