package com.velvoto.crucio.ui.ugc_aiif.character

import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

internal class DeleteSketchAction(
    private val fragment: AugcCharacterManagerFragment,
    private val characterUuid: String
) {
    suspend operator fun invoke() {
        // On an API error only a toast is shown and no activity result is set; the request itself
        // runs on IO.
        fragment.repository.loadCharacter(uuid = characterUuid)
            .flowOn(Dispatchers.IO)
            .handleApiError {
                ToastUtil.show(it)
            }
            .collect(DeleteSketchCollector(fragment))
    }
}
