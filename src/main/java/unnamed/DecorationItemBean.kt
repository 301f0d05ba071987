/*
 * Holds one decoration item decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * to properties and classifying the item by its type string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to it: durationDays becomes -1,
 * collectionUuid becomes null. The serial name replaces the class name wherever the serializer
 * uses it.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationItemBean")
data class DecorationItemBean(
    val uuid: String = "",
    val type: String = "",
    @SerialName("unlock_type")
    val unlockType: String = "",
    val name: String = "",
    @SerialName("image_uuid")
    val imageUuid: String = "",
    @SerialName("collection_uuid")
    val collectionUuid: String? = null,
    @SerialName("duration_days")
    val durationDays: Int = -1,
    val price: Int = 0,
    @SerialName("create_time")
    val createTime: Long = 0,
    @SerialName("expire_time")
    val expireTime: Long = 0,
    @SerialName("landscape_thumb_image_uuid")
    val landscapeThumbImageUuid: String = "",
    @SerialName("screenshot_image_uuids")
    val screenshotImageUuids: List<String> = emptyList(),
    @SerialName("resource_url")
    val resourceUrl: String = "",
    @SerialName("resource_version")
    val resourceVersion: Int = 1,
) {
    /**
     * The app theme type, found by an exact, case-sensitive comparison with type. This getter has
     * no backing field, so it is left out of serialization.
     */
    val isAppTheme
        get() = type == "app_theme"

    /** The avatar border type ("avatar_widget"), matched the same way. */
    val isAvatarWidget
        get() = type == "avatar_widget"

    /** The info card type ("info_card_widget"), matched the same way. */
    val isInfoCardWidget
        get() = type == "info_card_widget"
}
