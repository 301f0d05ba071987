/*
 * Zero-argument function that returns the fragment it was given.
 */
package com.velvoto.crucio.feature.ai_if.reader

import androidx.fragment.app.Fragment

class FragmentSelfSupplier(
    private val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any = fragment
}
