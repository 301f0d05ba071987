/*
 * Starts the fragment's choose step only for successful item events; other event types are
 * ignored.
 */
package com.velvoto.crucio.feature.contribute.submit.choosestory

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.UgcCompositeItem

internal class UgcCollectionObserver(private val fragment: ContributeChooseStoryPageFragment) : (UgcCompositeItem) -> Unit {
    override fun invoke(event: UgcCompositeItem) {
        if (event is UgcCompositeItem.UgcResultSuccess) {
            // Tied to the view's lifecycle, so the pending choice is cancelled once the fragment's
            // view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.chooseUgcCollection(event)
            }
        }
    }
}
