/*
 * Requests a purchase of the given product on the IO dispatcher and, for each value the purchase
 * flow emits, launches WXPayPaymentActivity through the dialog's paymentResultLauncher. An API
 * error instead shows a tip popup anchored to the dialog's root view.
 */
package com.velvoto.crucio.ui.pay.vipdialog

import com.velvoto.crucio.network.api.BuyApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.view.widget.popup.TipPopupHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import model.ProductInfo

internal suspend fun VipPaymentDialog.runPayment(product: ProductInfo) {
    BuyApi.purchaseProduct(product.uuid)
        .flowOn(Dispatchers.IO)
        .catchApiError { error ->
            TipPopupHelper.create(requireActivity(), binding.root, error).show()
        }
        .collect {
            // One payment activity is launched per emission of the purchase flow.
            paymentResultLauncher.launch(
                WXPayPaymentActivity.createIntent(
                    requireContext(),
                    product.uuid,
                    args.freepassUuid,
                    "type_contract"
                )
            )
        }
}
