/*
 * Returns the host activity's view-model store, giving view models activity scope, and requires an
 * attached fragment.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelsStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
