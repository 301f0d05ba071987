/*
 * Runs when a purchase flow emits: it records the skin through AiSkinOwnedSyncViewModel, closes
 * the loading dialog, then rebinds the fragment's purchase buttons from its repository.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.base.viewmodel.global.AiSkinOwnedSyncViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class BuySkinCollector(val fragment: AiSkinDetailFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        AiSkinOwnedSyncViewModel.add(fragment.repository.skin)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.bindPurchaseButtons(fragment.repository)
    }
}
