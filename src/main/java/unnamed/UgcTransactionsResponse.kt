/*
 * A serializable list of transactions; a missing transactions field decodes to an empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcTransactionsResponse")
data class UgcTransactionsResponse(
    val transactions: List<UgcTransactionBean> = emptyList()
)
