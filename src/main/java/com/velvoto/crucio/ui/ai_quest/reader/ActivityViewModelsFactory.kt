/*
 * Returns the host activity's default view-model factory, looked up anew on each call, so the
 * fragment must be attached.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelsFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
