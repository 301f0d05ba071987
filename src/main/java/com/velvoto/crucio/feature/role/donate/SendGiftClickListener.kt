/*
 * Handles taps on the send button by starting a gift send in the fragment's view lifecycle scope.
 * It keeps at most one running send per fragment through the shared sendJob field. The send uses
 * the view model's selected gift and current count.
 */
package com.velvoto.crucio.feature.role.donate

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SendGiftClickListener(val fragment: RoleDonateGiftFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore taps while a previous send is still running
        val previousJob = fragment.sendJob
        if (previousJob != null) {
            if (previousJob.isActive) return
        }
        var gift = fragment.viewModel.selectedGift
        // With no gift selected, the tap does nothing.
        if (gift != null) {
            val value = fragment.viewModel.giftCount.value as Int
            if (fragment.sendJob != null) {
                val jobToCancel = fragment.sendJob
                if (jobToCancel != null) {
                    jobToCancel.cancel()
                }
            }
            // Tying the job to viewLifecycleOwner cancels an unfinished send when the fragment's
            // view is destroyed.
            fragment.sendJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.sendGift(gift, value)
            }
            return
        }
    }
}
