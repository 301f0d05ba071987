/*
 * Supplies the hosting activity's default ViewModel factory on each call; throws if the fragment
 * is unattached.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(val fragment: Fragment) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
