/*
 * Supplies CreationExtras from the optional producer when it returns a non-null value, and
 * otherwise falls back to the fragment's extras from MiscHelpers.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.MiscHelpers

class ViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        return MiscHelpers.getFragmentCreationExtras(
            fragment
        )
    }
}
