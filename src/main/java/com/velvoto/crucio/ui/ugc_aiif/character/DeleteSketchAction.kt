/*
 * Deletes one sketch of a character in the fragment's story through the API. The request flow runs
 * upstream on the IO dispatcher. API errors are shown as a toast, and each success emission goes
 * to DeleteSketchCollector.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

internal class DeleteSketchAction(
    private val fragment: AugcCharacterManagerFragment,
    private val characterUuid: String
) {
    suspend operator fun invoke() {
        // The story comes from the fragment's repository, so the repository must already hold the
        // story before this action runs.
        AugcApi.deleteCharacterSketch(fragment.repository.storyUuid, characterUuid)
            .flowOn(Dispatchers.IO)
            .handleApiError {
                ToastUtil.show(it)
            }
            .collect(DeleteSketchCollector(fragment))
    }
}
