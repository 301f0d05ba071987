/*
 * Runs after the main data fetch emits. It stores the repository's current character in the view
 * model, shows the loading view, hides the empty view, and then starts fetching the draft
 * sketches.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

class FetchDataCollector(
    private val fragment: AugcCharacterManagerFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Runs before fetchDraftSketches so the view model holds the current character by the time
        // the drafts load.
        fragment.viewModel.setupCurrentCharacter(fragment.repository.getCurrentCharacter())

        fragment.loadingView.show()
        fragment.emptyView.hide()

        fragment.fetchDraftSketches()
    }
}
