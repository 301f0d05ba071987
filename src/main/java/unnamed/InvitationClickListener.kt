package unnamed

import android.view.View
import com.velvoto.crucio.feature.ugc.invationcowriting.UgcInvitationCoWritingActivity2

/**
 * Buttons of the co-writing invitation page: 0 closes it, 1 (invitation accepted) opens the
 * co-writing page, 2 (invitation denied, shown to the inviter) closes it.
 */
class InvitationClickListener(private val activity: UgcInvitationCoWritingActivity2, private val action: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            1.toByte() -> activity.openCoWritingPage()
            else -> activity.finish()
        }
    }
}
