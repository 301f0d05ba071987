/*
 * Zero-argument function returning MiscHelpers.getFragmentViewModelStore for the held fragment,
 * typed as Any?.
 */
package com.velvoto.crucio.feature.ai_if.reader

import androidx.fragment.app.Fragment
import unnamed.MiscHelpers

class FragmentDelegateSupplier(
    private val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any? = MiscHelpers.getFragmentViewModelStore(fragment)
}
