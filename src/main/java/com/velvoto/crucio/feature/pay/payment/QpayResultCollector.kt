package com.velvoto.crucio.feature.pay.payment

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import etc.wrapper.qq.QQEvents
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastUtils

/**
 * QQ wallet pay results of QpayPaymentActivity: a success has the server confirm the order the
 * activity created; an error shows the pay error and closes the page (as WeixinWrapperCallback
 * does for WeChat).
 */
class QpayResultCollector(
    private val activity: QpayPaymentActivity
) : FlowCollector<QQEvents.PayResult> {
    override suspend fun emit(value: QQEvents.PayResult) {
        if (value is QQEvents.PayResult.Success) {
            val outTradeNo = activity.tradeNo
            // No order created yet: nothing to confirm.
            if (outTradeNo.isNullOrEmpty()) {
                return
            }
            activity.completeOrder(outTradeNo)
        } else {
            ToastUtils.showToast(App.getContext().getString(R.string.pay_error_message))
            activity.finish()
        }
    }
}
