/*
 * Refetches the skin on IO, prints any error, and rebinds the info, video and cover from the
 * repository for each emitted value.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiSkinDetailFragment.updateSkinData() {
    repository.fetchSkin()
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect {
            bindSkinInfo(repository)
            bindVideoAndCover(repository)
        }
}
