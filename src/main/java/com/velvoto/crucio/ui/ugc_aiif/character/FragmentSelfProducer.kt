/*
 * Returns the same fragment it was built with on every call.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.fragment.app.Fragment

internal class FragmentSelfProducer(val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
