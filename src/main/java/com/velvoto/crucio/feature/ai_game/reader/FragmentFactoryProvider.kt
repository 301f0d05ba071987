/*
 * Yields the ViewModelProvider.Factory for a fragment by asking MiscHelpers each time it is
 * invoked, so the lookup waits until called.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.MiscHelpers

private class FragmentFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = MiscHelpers.getFragmentViewModelFactory(fragment)
}
