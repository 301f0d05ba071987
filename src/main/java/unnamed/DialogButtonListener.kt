package unnamed

import android.view.View
import com.velvoto.crucio.feature.greenmode.GreenModeFragment
import com.velvoto.crucio.feature.greenmode.dialog.GreenModeDialog

/**
 * The green-mode (青少年模式) reminder's two buttons: [action] 0 is the "open green mode" link, which opens the
 * green mode page; 1 is the done button. Both close the reminder.
 */
class DialogButtonListener(private val dialog: GreenModeDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action == 0) {
            GreenModeFragment.start(v.context)
        }
        dialog.dismissAllowingStateLoss()
    }
}
