/*
 * Each invocation returns what MiscHelpers.getFragmentViewModelStore gives for the fragment held
 * since construction.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import unnamed.MiscHelpers

private class FragmentViewModelStoreAlt(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return MiscHelpers.getFragmentViewModelStore(fragment)
    }
}
