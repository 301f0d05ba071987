/*
 * Handles a click on the payment bill view by casting the component's callback to the fragment's
 * bill callback and launching its bill submission.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.payment

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AugcCreatePaymentBillClickListener(val component: AugcCreatePaymentBillComponent) : View.OnClickListener {
    override fun onClick(v: View) {
        (component.callback as AugcCreatePaymentFragment.BillCallback).apply {
            // The view lifecycle scope cancels the submission if the fragment's view is destroyed
            // before it finishes.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.billSubmit()
            }
        }
    }
}
