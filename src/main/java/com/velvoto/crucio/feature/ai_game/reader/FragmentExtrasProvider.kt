/*
 * Supplies ViewModel creation extras for a fragment, preferring a producer the caller passes in.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.MiscHelpers

private class FragmentExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // If the producer is null or returns null, the extras come from MiscHelpers for the same
        // fragment.
        return extrasProducer?.invoke() ?: MiscHelpers.getFragmentCreationExtras(fragment)
    }
}
