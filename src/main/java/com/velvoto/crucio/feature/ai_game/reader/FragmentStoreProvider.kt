/*
 * Yields the fragment's ViewModelStore through MiscHelpers on every invocation, so the lookup
 * waits until the function is called.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import unnamed.MiscHelpers

private class FragmentStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = MiscHelpers.getFragmentViewModelStore(fragment)
}
