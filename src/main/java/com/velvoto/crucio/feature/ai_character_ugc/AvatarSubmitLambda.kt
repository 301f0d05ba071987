/*
 * Runs an avatar upload: it raises the message flag, gets the character uuid from submitRequest,
 * uploads the image at uri, and sends the result or error to the matching handler.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class AvatarSubmitLambda(
    private val model: AiCharacterUgcViewModel,
    private val uri: Uri
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.messageState.value = true
        // flowOn moves only the upstream request to IO, and catch sees only upstream errors, so an
        // exception thrown inside AvatarCollector is not caught here.
        model.submitRequest { aiCharacterUuid ->
            model.repository.submitAvatar(aiCharacterUuid, uri)
        }
            .flowOn(Dispatchers.IO)
            .catch { e -> AvatarSubmitErrorHandler(model).invoke(this, e) }
            .collect(AvatarCollector(model))
    }
}
