package com.velvoto.crucio.feature.pay.payment

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import li.etc.wrapper.weixin.WeixinEvents
import unnamed.ToastUtils

/**
 * WeChat pay results of WXPayPaymentActivity's V1 and V12 orders: a success has the server
 * confirm the order it created (the version the activity was started for); a cancel or an error
 * shows the pay error and closes the page, as the earlier WeixinPayActivity did.
 */
class WeixinWrapperCallback(
    private val activity: WXPayPaymentActivity
) : FlowCollector<WeixinEvents.PayResult> {
    override suspend fun emit(value: WeixinEvents.PayResult) {
        if (value is WeixinEvents.PayResult.Success) {
            val outTradeNo = activity.outTradeNo
            // No order created yet (or a contract page): nothing to confirm.
            if (outTradeNo.isNullOrEmpty()) {
                return
            }
            when (activity.type) {
                "type_order" -> activity.completeOrderV1(outTradeNo)
                "type_order_v12" -> activity.completeOrderV12(outTradeNo)
            }
        } else {
            ToastUtils.showToast(App.getContext().getString(R.string.pay_error_message))
            activity.finish()
        }
    }
}
