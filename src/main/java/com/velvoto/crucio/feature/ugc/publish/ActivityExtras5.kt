/*
 * Yields creation extras for activity-scoped view models, falling back to the activity's defaults
 * when no producer is passed.
 */
package com.velvoto.crucio.feature.ugc.publish

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtras5(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * requireActivity fails before attachment, so this must run only once the fragment has an
     * activity.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
