package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable wrapper for chat transactions, where a missing transactions field decodes to an
 * empty list.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ChatTransactionsResponse")
data class ChatTransactionsResponse(
    val transactions: List<ChatTransactionBean> = emptyList(),
)
