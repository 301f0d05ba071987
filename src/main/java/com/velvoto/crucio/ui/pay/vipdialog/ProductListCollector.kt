/*
 * Acts as a flow collector for product lists, passing each emitted list unchanged to the dialog's
 * productAdapter via handleProducts.
 */
package com.velvoto.crucio.ui.pay.vipdialog

import kotlinx.coroutines.flow.FlowCollector
import model.ProductInfo

class ProductListCollector(private val dialog: VipPaymentDialog) : FlowCollector<List<ProductInfo>> {

    override suspend fun emit(value: List<ProductInfo>) {
        handleProducts(value)
    }

    suspend fun handleProducts(products: List<ProductInfo>) {
        dialog.productAdapter.submitProducts(products)
    }
}
