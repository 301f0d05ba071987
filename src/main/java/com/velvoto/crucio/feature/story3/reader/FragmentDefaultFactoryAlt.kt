/*
 * Each invocation returns whatever MiscHelpers.getFragmentViewModelFactory gives for the fragment
 * passed at construction.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.MiscHelpers

private class FragmentDefaultFactoryAlt(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return MiscHelpers.getFragmentViewModelFactory(fragment)
    }
}
