/*
 * Builds the JSON body for a share-done request from four values, using the shared JsonHolder.json
 * instance.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
@SerialName("com.velvoto.crucio.data.share.request.ShareMarkDoneRequest")
data class ShareParams(
    val target: String? = null,
    @SerialName("target_uuid") val targetUuid: String? = null,
    val source: String = "",
    val platform: String = ""
) {
    companion object {
        /**
         * Wraps the arguments in ShareParams before encoding, so targetUuid is written under the
         * key target_uuid.
         */
        fun toJson(target: String?, targetUuid: String?, source: String, platform: String): String = JsonHolder.json.encodeToString(ShareParams(target, targetUuid, source, platform))
    }
}
