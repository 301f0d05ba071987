/*
 * Hands out the host activity's ViewModelStore, so ViewModels kept there outlive the fragment and
 * are shared.
 */
package com.velvoto.crucio.ui.ai_game.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
