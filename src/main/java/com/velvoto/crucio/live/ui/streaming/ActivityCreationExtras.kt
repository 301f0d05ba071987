/*
 * Yields view model creation extras for the fragment's host activity as a zero-argument function.
 */
package com.velvoto.crucio.live.ui.streaming

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisActivityViewModels: Fragment,
) : Lambda<CreationExtras>(0), () -> CreationExtras{
    /**
     * A null producer or a null result from it falls back to the activity defaults;
     * requireActivity throws while detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
}
