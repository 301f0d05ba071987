/*
 * Handles clicks inside a badge dialog by branching on a byte type. Both paths read the milerex
 * from the dialog's repository and start a screen from the dialog's activity. The detail screen
 * receives only the milerex uuid, while the rank page receives the whole milerex object. Only the
 * detail path dismisses the dialog afterwards.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.milerex.rank.MilerexRankPageFragment

class MilerexUserBadgeClickListener(private val dialog: MilerexUserBadgeDialog, private val type: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        // type 0 opens the milerex detail, any other value opens its rank page
        when (type.toInt()) {
            0 -> {
                val milerexUuid = dialog.repository.milerexUserComposite.milerex.uuid
                MilerexDetailFragment.start(dialog.requireActivity(), milerexUuid)
                // The state-loss-tolerant dismissal is used because the dialog is closed right
                // after a new screen is started from its activity.
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                // The dialog is not dismissed on this path, so it stays open beneath the rank
                // page.
                MilerexRankPageFragment.start(dialog.requireActivity(), dialog.repository.milerexUserComposite.milerex)
            }
        }
    }
}
