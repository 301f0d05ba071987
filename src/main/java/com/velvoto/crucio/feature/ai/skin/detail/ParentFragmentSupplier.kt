/*
 * Returns the fragment it was built with, unchanged, on each call.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.fragment.app.Fragment

class ParentFragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
