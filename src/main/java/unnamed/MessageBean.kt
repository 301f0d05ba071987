package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 消息bean
 */
@Serializable
data class MessageBean(
    /**
     * 消息创建时间
     */
    @SerialName("create_time") val createTime: Long = 0,
    /**
     * 消息来源用户UUID
     */
    @SerialName("from_user_uuid") val fromUserUuid: String = "",
    /**
     * 文本内容
     */
    val text: String = "",
    /**
     * 消息UUID
     */
    val uuid: String = "",
    /**
     * 消息类型
     */
    val type: String = "",
    /**
     * 图片
     */
    val image: ImageBean = ImageBean(),
    /**
     * 音频
     */
    val audio: AudioBean = AudioBean(),
    /**
     * 动作
     */
    val action: ActionBean2 = ActionBean2(),
    /**
     * 直播间UUID
     */
    @SerialName("live_session_uuid") val sessionUuid: String? = null,
    /**
     * AI角色UUID
     */
    @SerialName("ai_character_uuid") val aiCharacterUuid: String? = null,
    /**
     * 警告提示
     */
    @SerialName("warning_tips") val warningTips: String? = null,
)
