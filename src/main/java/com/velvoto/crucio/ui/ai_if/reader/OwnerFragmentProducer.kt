/*
 * Returns the fragment it was constructed with on every call.
 */
package com.velvoto.crucio.ui.ai_if.reader

import androidx.fragment.app.Fragment

internal class OwnerFragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
