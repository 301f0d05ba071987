/*
 * Describes one donatable gift: its identifier, name, price, fans value, image identifier, preset
 * count choices, maximum count and optional corner text.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input fall back to the defaults (empty string, zero, empty list). Only
 * cornerText accepts an explicit null, and it is null when absent.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.pay.collection.CollectionDonateGiftBean")
data class CollectionDonateGiftBean(
    val uuid: String = "",
    val name: String = "",
    val price: Int = 0,
    @SerialName("fans_value")
    val fansValue: Int = 0,
    @SerialName("image_uuid")
    val imageUuid: String = "",
    @SerialName("preset_counts")
    val presetCounts: List<Int> = emptyList(),
    @SerialName("maximum_count")
    val maximumCount: Int = 0,
    @SerialName("corner_text")
    val cornerText: String? = null
)
