/*
 * Describes a purchasable product decoded with kotlinx.serialization, and every field has a
 * default so partial payloads still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * cornerText stays null when its key is absent, and channels falls back to an empty list.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.pay.XygProductBean")
data class XygProductBean(
    val uuid: String = "",
    val rmb: String = "",
    val xyg: Int = 0,
    @SerialName("additional_xyg")
    val additionalXyg: Int = 0,
    @SerialName("corner_text")
    val cornerText: String? = null,
    val channels: List<String> = emptyList(),
    /** The product's tracking name, sent with the buy tracks. */
    @SerialName("track_name")
    val trackName: String = ""
)
