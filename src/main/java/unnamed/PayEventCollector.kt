package unnamed

import com.velvoto.crucio.feature.pay.common.PayViewModel.Companion.PayLaunchInfo
import com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * The VIP dialog's pay events (the channel picked in PayDialog for a one-time product): the
 * channel's payment screen opens through the dialog's order launcher, whose result checks the VIP
 * state. Channels not listed are dropped.
 */
class PayEventCollector(private val dialog: VipPaymentDialog) : FlowCollector<PayLaunchInfo> {
    override suspend fun emit(value: PayLaunchInfo) {
        val context = dialog.requireContext()
        val intent = when (value.channel) {
            "alipay" -> AlipayPaymentActivity.createIntent(context, value.productId, value.extraData)
            "wallet" -> WalletPaymentActivity.createIntent(context, value.productId, value.extraData)
            "weixin" -> WXPayPaymentActivity.createIntent(context, value.productId, value.extraData, "type_order")
            "qpay" -> QpayPaymentActivity.createIntent(context, value.productId, value.extraData)
            else -> return
        }
        dialog.loginLauncher.launch(intent)
    }
}
