/*
 * Routes a click to one of the activity's actions, chosen by the byte given at construction; the
 * suspending actions run on the activity's lifecycle scope.
 */
package com.velvoto.crucio.feature.ugc.invationcowriting

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// action 0 accepts the invitation, any other value denies it
internal class CoWritingClickListener(
    private val activity: UgcInvitationCoWritingActivity2,
    private val action: Byte
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0.toByte() -> {
                // If the repository's stored user matches the signed-in account, the page opens at
                // once and no acceptance call is made.
                if (activity.repository.isCurrentUser()) {
                    activity.openCoWritingPage()
                } else {
                    activity.lifecycleScope.launch {
                        activity.coWritingAccepted()
                    }
                }
            }
            else -> {
                activity.lifecycleScope.launch {
                    activity.coWritingDenied()
                }
            }
        }
    }
}
