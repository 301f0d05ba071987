/*
 * Turns each AiSkinResponse into repository state, then signals the downstream collector with Unit
 * once the skin, its video, its author and the owned flag are stored.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiSkinResponse
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository

class AiSkinDetailSkinCollector(
    private val collector: FlowCollector<Unit>,
    private val repository: AiSkinDetailRepository
) : FlowCollector<AiSkinResponse> {

    override suspend fun emit(value: AiSkinResponse) {
        val skinEntity = value.skins.firstOrNull { it.uuid == value.skinUuid }
        // If no skin in the response matches skinUuid, this throws IllegalArgumentException and
        // nothing is emitted downstream for that response.
        repository.skin = requireNotNull(skinEntity)
        repository.video = if (!repository.skin.videoUuid.isNullOrEmpty()) {
            value.videos.firstOrNull { it.uuid == repository.skin.videoUuid }
        } else {
            null
        }
        repository.user = if (repository.skin.authorUuid.isNotEmpty()) {
            value.users.firstOrNull { it.uuid == repository.skin.authorUuid }
        } else {
            null
        }
        repository.hasPurchased = value.isOwned
        collector.emit(Unit)
    }
}
