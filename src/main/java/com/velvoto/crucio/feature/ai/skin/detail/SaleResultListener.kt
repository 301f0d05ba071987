/*
 * Receives a fragment result that carries a price under "bundle_count" and starts a sale at that
 * price in the fragment's view lifecycle scope.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch

class SaleResultListener(
    private val fragment: AiSkinDetailFragment,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Bundle.getInt gives 0 when the key is missing.
        val price = result.getInt("bundle_count")

        // Logged-out users are sent to the landing screen, and the result is dropped rather than
        // kept for later.
        if (!AuthStore.getAccount().isLoggedIn) {
            LandingActivity.landingLauncher.launch(fragment.requireContext())
            return
        }

        val job = fragment.toggleJob
        // toggleJob is shared with SkinActionClickListener. While any of those jobs is active, a
        // new result is ignored, not queued.
        if (job == null || !job.isActive) {
            fragment.toggleJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                StartSaleAction(fragment, price)()
            }
        }
    }

}
