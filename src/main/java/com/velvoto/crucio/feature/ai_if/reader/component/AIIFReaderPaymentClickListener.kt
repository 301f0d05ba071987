/*
 * Handles a tap on the reader's payment area. A signed-out user, meaning a null or empty user id,
 * is sent to the landing screen and nothing else runs. Otherwise the component's auto-payment sync
 * runs with the given suspend callback and repository.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch

class AIIFReaderPaymentClickListener(
    private val component: AIIFReaderPaymentComponent,
    private val callback: suspend (String?) -> Boolean,
    private val repository: AIIFDataRepository
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws unless the component's callback is the fragment's PaymentCallback, and
        // the fragment it exposes supplies both the context and the coroutine scope.
        val paymentCallback = component.callback as AIIFReaderFragment.PaymentCallback
        val currentUserId = AuthStore.instance.userId
        if (currentUserId.isNullOrEmpty()) {
            LandingActivity.launcher.start(paymentCallback.fragment.requireContext())
            return
        }
        // lifecycleScope of viewLifecycleOwner cancels the sync once the fragment's view is
        // destroyed.
        paymentCallback.fragment.viewLifecycleOwner.lifecycleScope.launch {
            component.syncAutoPayment(callback, currentUserId, repository)
        }
    }
}
