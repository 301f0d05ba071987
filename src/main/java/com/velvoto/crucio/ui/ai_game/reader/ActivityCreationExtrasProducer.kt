/*
 * Supplies ViewModel creation extras, using the given producer when one is present and otherwise
 * the host activity's defaults.
 */
package com.velvoto.crucio.ui.ai_game.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // requireActivity throws while the fragment is detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
