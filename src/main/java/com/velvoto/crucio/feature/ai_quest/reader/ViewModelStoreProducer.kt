/*
 * Each call returns the ViewModelProvider.Factory that MiscHelpers.getFragmentViewModelFactory
 * gives for the fragment.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.MiscHelpers

class ViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return MiscHelpers.getFragmentViewModelFactory(fragment)
    }
}
