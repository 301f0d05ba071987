/*
 * Reacts to a map of skin updates keyed by uuid, either closing the page or reloading data for the
 * skin the fragment shows.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.AiSkinUpdateInfo

internal class InitViewModelsAction(private val fragment: AiSkinDetailFragment) {
    suspend operator fun invoke(skins: Map<String, AiSkinUpdateInfo>) {
        // With no skin loaded, or no entry for its uuid, the update does not concern this page.
        if (!fragment.repository.hasSkin()) return
        val updateInfo = skins[fragment.repository.uuid] ?: return

        // The shown skin is gone: close the page, otherwise reload its data
        if (updateInfo.skin.isInternalDeleted == true) {
            fragment.requireActivity().finish()
        } else {
            // The reload runs in the view lifecycle scope, so it is cancelled along with the view.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.updateSkinData()
            }
        }
    }
}
