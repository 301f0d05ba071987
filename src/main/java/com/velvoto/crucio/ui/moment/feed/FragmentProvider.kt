/*
 * Wraps a fixed fragment as a no-argument function that returns that same instance.
 */
package com.velvoto.crucio.ui.moment.feed

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
