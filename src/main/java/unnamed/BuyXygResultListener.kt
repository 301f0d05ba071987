package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog

/**
 * The buy-xyg sheet's two results. The pay channel chooser ("PayChannelChooseDialog.Key", the
 * chosen channel under "bundle_type", as SwitchingLambda 19 posts it) switches the sheet's channel.
 * A payment screen's result: paid (RESULT_OK) is handed to the sheet's host under
 * "BuyXygFragmentDialog.Key" with the sheet's request type (the key and field the story and AI chat
 * pages listen on to go on with what needed the xyg) and the sheet closes; any other result leaves
 * it open.
 */
class BuyXygResultListener(private val dialog: BuyXygFragmentDialog) : FragmentResultListener, ActivityResultCallback<ActivityResult> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val channel = result.getString("bundle_type")
        dialog.payChannel = channel
        dialog.updatePayChannel(channel)
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            dialog.setFragmentResult("BuyXygFragmentDialog.Key", bundleOf("BUNDLE_REQUEST_TYPE" to dialog.requestType))
            dialog.dismissAllowingStateLoss()
        }
    }
}
