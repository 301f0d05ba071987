/*
 * A purchase choice: either the single Vip entry or one wrapped product.
 */
package unnamed

sealed class SvipPurchaseItem {
    data object Vip : SvipPurchaseItem()
    data class Product(val data: AiChatProductBean) : SvipPurchaseItem()
}
