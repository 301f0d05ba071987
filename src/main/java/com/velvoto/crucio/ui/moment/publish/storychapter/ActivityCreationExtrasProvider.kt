/*
 * Produces view model creation extras for a fragment that shares view models with its host
 * activity.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?,
                                     private val fragment: Fragment): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null producer wins; otherwise requireActivity throws if the fragment is detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
