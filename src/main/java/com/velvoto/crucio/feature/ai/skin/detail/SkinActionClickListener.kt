/*
 * Click listener that buys a skin or stops its sale, chosen by the type byte. Both paths first
 * send logged-out users to the landing screen. They then run the action in the view lifecycle
 * scope and store it in fragment.toggleJob, the same field SaleResultListener uses. While any job
 * stored there is active, further clicks do nothing.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch

class SkinActionClickListener(
    private val fragment: AiSkinDetailFragment,
    private val type: Byte
) : View.OnClickListener {

    // type 0 buys the skin, any other type stops its sale
    override fun onClick(v: View) {
        when (type) {
            0.toByte() -> {
                if (!AuthStore.getAccount().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(fragment.requireContext())
                    return
                }

                val job = fragment.toggleJob
                // A finished or cancelled job reports isActive as false, so the next tap starts a
                // new one.
                if (job == null || !job.isActive) {
                    fragment.toggleJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.buySkin()
                    }
                }
            }

            else -> {
                if (!AuthStore.getAccount().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(fragment.requireContext())
                    return
                }

                val job = fragment.toggleJob
                // Same guard as the buy branch, so a stop cannot start while a buy or a sale is
                // still running.
                if (job == null || !job.isActive) {
                    fragment.toggleJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        StopSaleAction(fragment)()
                    }
                }
            }
        }
    }

}
