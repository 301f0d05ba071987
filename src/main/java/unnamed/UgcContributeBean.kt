/*
 * Holds one UGC contribution record that kotlinx.serialization reads from and writes to JSON, with
 * its text sections, history image ids, contact fields and creation time.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input decodes to an empty string, an
 * empty list or zero instead of failing, and snake_case keys map to properties through SerialName.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcContributeBean")
data class UgcContributeBean(
    val uuid: String = "",
    @SerialName("ugc_collection_uuid")
    val ugcCollectionUuid: String = "",
    val category: String = "",
    @SerialName("status_text")
    val statusText: String = "",
    @SerialName("status_text_color")
    val statusTextColor: String = "",
    @SerialName("contribute_type")
    val contributeType: Int = 0,
    val desc: String = "",
    val synopsis: String = "",
    @SerialName("character_desc")
    val characterDesc: String = "",
    val outline: String = "",
    @SerialName("history_desc")
    val historyDesc: String = "",
    @SerialName("history_image_uuids")
    val historyImageUuids: List<String> = emptyList(),
    val qq: String = "",
    val weixin: String = "",
    val mobile: String = "",
    @SerialName("create_time")
    val createTime: Long = 0,
)
