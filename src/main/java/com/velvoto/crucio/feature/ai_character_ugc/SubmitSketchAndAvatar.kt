/*
 * Submits a sketch and avatar through submitRequest and the repository. messageState stays true
 * until the collector receives a result, or until catch resets it and posts the error.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiCharacterUgcViewModel.submitSketchAndAvatar(sketchUri: Uri, avatarUri: Uri) {
    messageState.value = true

    submitRequest {
        repository.submitSketchAndAvatar(it, sketchUri, avatarUri)
    }
        .flowOn(Dispatchers.IO)
        .catch {
            messageState.value = false
            postError(it)
        }
        .collect(SketchAndAvatarCollector(this))
}
