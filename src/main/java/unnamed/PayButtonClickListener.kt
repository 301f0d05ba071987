/*
 * Handles clicks on the pay dialog, with the action byte choosing the behaviour. With action 0 it
 * checks that an order uuid and a pay method are present, then either hands them with the model's
 * extra data to the dialog's view model or shows an error toast, and closes the dialog afterwards;
 * any other action only closes it.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.pay.paydialog.PayDialog

class PayButtonClickListener(val dialog: PayDialog, val action: Byte) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0.toByte() -> {
                val payModel = dialog.payModel
                val payUuid = payModel.orderUuid
                val extra = payModel.extra
                val payMethod = dialog.payMethod
                // A null or empty value in either field shows the generic pay error, and no
                // payment starts.
                if (payUuid.isNullOrEmpty() || payMethod.isNullOrEmpty()) {
                    ToastUtils.showToast(App.AppHolder.context.getString(R.string.pay_error_message))
                } else {
                    // The four recognised method strings all make the same pay call; any other
                    // string only shows an unsupported-method toast.
                    when (payMethod) {
                        "alipay" -> {
                            dialog.viewModel.value.pay(payMethod, payUuid, extra)
                        }
                        "wallet" -> {
                            dialog.viewModel.value.pay(payMethod, payUuid, extra)
                        }
                        "weixin" -> {
                            dialog.viewModel.value.pay(payMethod, payUuid, extra)
                        }
                        "qpay" -> {
                            dialog.viewModel.value.pay(payMethod, payUuid, extra)
                        }
                        else -> {
                            ToastUtils.showToast("不支持的支付方式")
                        }
                    }
                }
                // Runs after every branch of action 0, so the dialog closes even after an error
                // toast.
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
