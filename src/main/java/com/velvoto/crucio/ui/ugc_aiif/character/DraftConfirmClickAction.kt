/*
 * Saves a character draft through the fragment's repository, with the save flow running upstream
 * on the IO dispatcher. API errors appear as toasts, and successful emissions go to
 * DraftConfirmCollector, which sets the activity result and reloads.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import model.SketchModels
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

internal class DraftConfirmClickAction(
    private val fragment: AugcCharacterManagerFragment,
    private val draft: SketchModels.CharacterChange
) {
    suspend operator fun invoke() {
        fragment.repository.saveCharacter(draft)
            .flowOn(Dispatchers.IO)
            .handleApiError {
                ToastUtil.show(it)
            }
            .collect(DraftConfirmCollector(fragment))
    }
}
