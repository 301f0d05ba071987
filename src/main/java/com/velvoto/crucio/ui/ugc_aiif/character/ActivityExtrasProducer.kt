/*
 * Supplies ViewModel creation extras: the caller's producer result when one is given, otherwise
 * the hosting activity's default extras.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val fragment: Fragment
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
