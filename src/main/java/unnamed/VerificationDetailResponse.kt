/*
 * Deserializes a verification detail reply: display texts under snake_case keys, plus status and
 * message, each an empty string when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerificationDetailResponse(
    @SerialName("real_name_text") val realNameText: String = "",
    @SerialName("chn_id_text") val chnIdText: String = "",
    @SerialName("status_text") val statusText: String = "",
    val status: String = "",
    val message: String = ""
)
