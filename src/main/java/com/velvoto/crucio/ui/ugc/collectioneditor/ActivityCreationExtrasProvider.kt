/*
 * Supplies ViewModel creation extras: the producer's result when a producer is given, else the
 * host activity's defaults, which needs an attached fragment.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
