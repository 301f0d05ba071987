/*
 * Reacts to a fragment result by submitting the bill again, but only for bill requests.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.payment

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BillResultListener(val fragment: AugcCreatePaymentFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val requestType = result.getString("BUNDLE_REQUEST_TYPE")
        // Only the bundle's request type decides; requestKey is not checked, and a missing or
        // other type does nothing.
        if (requestType == "ai_ugc_bill") {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.billSubmit()
            }
        }
    }
}
