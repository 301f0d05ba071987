/*
 * Returns the host activity's default ViewModel factory, so the fragment's ViewModels are built
 * the way the activity builds its own.
 */
package com.velvoto.crucio.ui.ai_game.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
