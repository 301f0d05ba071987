package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog

/**
 * Results of the VIP dialog's payment screens. Kind 0, a one-time order: a paid result polls the
 * VIP state 3 times with the loading dialog and the error popup, any other result checks once
 * silently. Any other kind, the auto-renew contract: both wait before the first check, a signed
 * result polls 5 times with loading and popup, any other result 3 times silently.
 */
class PaymentResultCallback(private val dialog: VipPaymentDialog, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val ok = result.resultCode == Activity.RESULT_OK
        when (kind) {
            0 -> if (ok) dialog.checkVipStatus(false, 3, true, true) else dialog.checkVipStatus(false, 1, false, false)
            else -> if (ok) dialog.checkVipStatus(true, 5, true, true) else dialog.checkVipStatus(true, 3, false, false)
        }
    }
}
