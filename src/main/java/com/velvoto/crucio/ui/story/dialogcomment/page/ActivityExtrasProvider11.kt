/*
 * Supplies ViewModel creation extras from the given producer, or from the host activity's defaults
 * when no producer is given.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider11(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducerNonNull = extrasProducer
        // A non-null producer skips requireActivity, which throws IllegalStateException while the
        // fragment is unattached.
        val activityExtras =
            extrasProducerNonNull?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
        return activityExtras
    }
}
