/*
 * Supplies ViewModel creation extras from an optional producer, falling back to the host
 * activity's defaults.
 */
package com.velvoto.crucio.ui.ai_if.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both fall back.
        return (extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras)
    }
}
