/*
 * Pairs a chat model bean with the VIP flag and whether it is selected.
 */
package unnamed

data class AiChatChattingModel(
    val info: AiChatChattingModelBean,
    val isVipUser: Boolean,
    val selected: Boolean
)
