package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * UgcStory2Bean
 * @param uuid 故事uuid
 * @param collectionUuid 合集uuid
 * @param aiDesc ai故事描述
 * @param dialogCount 故事的消息条数
 * @param index 故事在合集中的序号
 * @param name 故事名称
 * @param status 故事的状态
 * @param statusText 状态文本
 * @param statusWarningTips 状态提示文本
 * @param wordCount 故事字符数
 * @param characters 故事角色列表
 * @param dialogs 故事消息列表
 * @param backgroundImageUuid 故事背景图片uuid
 * @param allowEditName 是否允许修改故事名称
 * @param allowShare 是否允许分享故事
 * @param allowEditBackgroundImage 是否允许修改故事背景图
 * @param version 故事版本号
 * @param isEasterEgg 是否为彩蛋
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc2.UgcStory2Bean")
data class UgcStory2Bean(
    @SerialName("uuid")
    val uuid: String = "",
    @SerialName("collection_uuid")
    val collectionUuid: String = "",
    @SerialName("ai_desc")
    val aiDesc: String = "",
    @SerialName("dialog_count")
    val dialogCount: Int = 0,
    @SerialName("index")
    val index: Int = 0,
    @SerialName("name")
    val name: String = "",
    @SerialName("status")
    val status: String = "",
    @SerialName("status_text")
    val statusText: String = "",
    @SerialName("status_warning_tips")
    val statusWarningTips: String = "",
    @SerialName("word_count")
    val wordCount: Int = 0,
    @SerialName("characters")
    val characters: List<UgcCharacterBean> = emptyList(),
    @SerialName("dialogs")
    val dialogs: List<UgcDialogBean> = emptyList(),
    @SerialName("background_image_uuid")
    val backgroundImageUuid: String? = null,
    @SerialName("allow_edit_name")
    val allowEditName: Boolean = false,
    @SerialName("allow_share")
    val allowShare: Boolean = false,
    @SerialName("allow_edit_background_image")
    val allowEditBackgroundImage: Boolean = false,
    @SerialName("version")
    val version: Int = 0,
    @SerialName("is_easter_egg")
    val isEasterEgg: Boolean = false,
)
