/*
 * Yields CreationExtras from the given producer when one is set, or else from the host activity's
 * defaults; requireActivity throws if the fragment is not attached.
 */
package com.velvoto.crucio.ui.notify

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
