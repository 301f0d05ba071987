/*
 * Supplies CreationExtras for a view model scoped to the fragment's host activity.
 */
package com.velvoto.crucio.ui.moment.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProvider8(
    private val extrasProducer: (() -> CreationExtras)?,
    private val `$this_activityViewModels`: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // If the producer is null, this falls back to the activity's default extras;
        // requireActivity throws when the fragment is detached.
        return extrasProducer?.invoke() ?: `$this_activityViewModels`.requireActivity().defaultViewModelCreationExtras
    }
}
