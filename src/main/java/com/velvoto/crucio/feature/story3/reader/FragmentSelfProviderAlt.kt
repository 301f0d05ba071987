/*
 * Every call hands back the fragment captured at construction, unchanged.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.fragment.app.Fragment

private class FragmentSelfProviderAlt(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
