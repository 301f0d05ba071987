/*
 * Reacts to results delivered to an AI chat card payment dialog, both from a launched activity and
 * from a fragment result request. An OK activity result queues a chat count update worker and then
 * dismisses the dialog. A fragment result is routed by resultType.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog

class PaymentDialogResultCallback(
    val dialog: AiChatCardPaymentDialog,
    val resultType: Byte
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            WorkerManager.enqueue(AiChatCountUpdateWorker())
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A resultType of 1 only checks membership; every other value is treated as a possible
        // payment request.
        when (resultType) {
            1.toByte() -> {
                // A missing current user counts as not svip, so the dialog stays open.
                if (AuthStore.getInstance().currentUser()?.svip == true) {
                    dialog.dismissAllowingStateLoss()
                }
            }

            else -> {
                // Payment restarts only for an ai_chat request and only when a product is
                // selected.
                if (result.getString("BUNDLE_REQUEST_TYPE") == "ai_chat") {
                    dialog.selectedProduct?.let { dialog.startPayment(it) }
                }
            }
        }
    }
}
