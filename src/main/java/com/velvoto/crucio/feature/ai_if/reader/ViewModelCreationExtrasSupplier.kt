/*
 * Returns the producer's CreationExtras when it yields non-null. Otherwise, or when there is no
 * producer, it falls back to MiscHelpers.getFragmentCreationExtras for the fragment.
 */
package com.velvoto.crucio.feature.ai_if.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.MiscHelpers

class ViewModelCreationExtrasSupplier(
    private val function: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = function?.invoke() ?: MiscHelpers.getFragmentCreationExtras(fragment)
}
