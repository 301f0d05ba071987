package com.velvoto.crucio.feature.role.donate

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SendGiftClickListener(val fragment: RoleDonateGiftFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore taps while a previous send is still running
        val j = fragment.sendJob
        // A finished or cancelled job does not block a new send.
        if (j != null) {
            if (j.isActive) return
        }
        var gift = fragment.viewModel.selectedGift
        if (gift != null) {
            // Cast fails if giftCount holds null or a non-Int.
            val value = fragment.viewModel.giftCount.value as Int
            if (fragment.sendJob != null) {
                val j2 = fragment.sendJob
                if (j2 != null) {
                    j2.cancel()
                }
            }
            // Launched on the view lifecycle, so the send is cancelled when the view is destroyed.
            fragment.sendJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.sendGift(gift, value)
            }
            return
        }
    }
}
