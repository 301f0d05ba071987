package unnamed

import androidx.lifecycle.Observer
import app.util2.DialogUtils
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.serialization.json.JsonObject

/**
 * A VIP lock of the reader (StoryViewModel.vipEvent, carrying the lock's track) opens the VIP
 * payment dialog; its result comes back under "VipPaymentDialog.Key", which the activity listens to.
 */
class VipEventObserver(private val activity: StoryActivity) : Observer<JsonObject?> {
    override fun onChanged(value: JsonObject?) {
        DialogUtils.showDialog(VipPaymentDialog.newInstanceWithTrack(value), VipPaymentDialog::class.java, activity.supportFragmentManager)
    }
}
