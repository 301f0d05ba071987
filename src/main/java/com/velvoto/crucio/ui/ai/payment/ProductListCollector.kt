/*
 * Fills the payment dialog from each emitted product list: the tip text gets the daily AI chat
 * allowance, and the adapter gets products ordered by the uuid list.
 */
package com.velvoto.crucio.ui.ai.payment

import app.product.SvipProductList
import kotlinx.coroutines.flow.FlowCollector

class ProductListCollector(private val dialog: AiChatCardPaymentDialog) : FlowCollector<SvipProductList> {
    override suspend fun emit(value: SvipProductList) {
        handleProducts(value)
    }

    private fun handleProducts(svipProductList: SvipProductList) {
        val svipUserDailyDialogLimit = svipProductList.svipUserDailyDialogLimit
        dialog.binding.tipText.text = "会员期间每日赠送${svipUserDailyDialogLimit}条AI聊天"
        val products = svipProductList.products
        val uuids = svipProductList.productUuids.list
        // Products are shown in the order of the uuid list, unknown uuids are skipped
        val map = products.associateBy { it.uuid }
        // A uuid listed twice shows its product twice, and when products share a uuid only the
        // last one is kept.
        val productList = uuids.mapNotNull { map[it] }
        dialog.adapter.setProducts(productList)
    }
}
