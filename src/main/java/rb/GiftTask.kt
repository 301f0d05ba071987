package rb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One gift a streamer's gift task asks for: the gift, how many are required and how many have been
 * received so far. The detail list bumps [receivedCount] locally when the user sends that gift.
 */
@Serializable
data class GiftTask(
    @SerialName("gift") val gift: Gift = Gift(),
    @SerialName("required_count") val requiredCount: Int = 0,
    @SerialName("received_count") var receivedCount: Int = 0
) {
    /** Done once the received count reaches the required count. */
    val isCompleted: Boolean get() = receivedCount >= requiredCount

    /** The gift as a task shows it: image, name and price, and the uuid used to send it. */
    @Serializable
    data class Gift(
        @SerialName("uuid") val uuid: String = "",
        @SerialName("name") val name: String = "",
        @SerialName("image_uuid") val imageUuid: String = "",
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("price") val price: Int = 0
    )
}
