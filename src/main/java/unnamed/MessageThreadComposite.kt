package unnamed

import kotlinx.serialization.Serializable

/**
 * 消息会话解构组合
 */
@Serializable
data class MessageThreadComposite(
    /**
     * 会话
     */
    val messageThread: MessageThreadBean,
    /**
     * 目标用户
     */
    val targetUser: UserBean,
    /**
     * 最后一条消息
     */
    val lastMessage: MessageBean? = null,
) {
    /**
     * 解构组合的UUID，默认取会话的UUID；不参与 equals/hashCode/toString
     */
    val uuid: String = messageThread.uuid
}
