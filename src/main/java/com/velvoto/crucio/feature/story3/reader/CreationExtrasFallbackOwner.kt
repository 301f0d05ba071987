/*
 * CreationExtras come from the optional producer when present, otherwise from
 * MiscHelpers.getFragmentCreationExtras applied to the stored fragment.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.MiscHelpers

private class CreationExtrasFallbackOwner(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: MiscHelpers.getFragmentCreationExtras(fragment)
    }
}
