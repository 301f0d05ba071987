/*
 * Applies a skin to a story, taking the repository's cached story or creating one for the target,
 * then refreshes the used-skin data and emits once.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlin.coroutines.coroutineContext
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository

internal suspend fun FlowCollector<Unit>.useSkin(repository: AiSkinDetailRepository, uuid: String) {
    // Reuse the cached story, otherwise create one and pick the story the response points to
    val story = repository.story ?: AiChatApi.createStory(
        repository.getParams().targetUuid,
    ).single().let { response ->
        response.ugcStories.firstOrNull { it.uuid == response.storyUuid } ?: run {
            // Throws IllegalArgumentException when no returned story matches the response's story
            // uuid.
            require(false) { "Required value was null." }
            return
        }
    }
    AiChatApi.updateSkin(story.uuid, uuid).single()
    // Stops here, before the refresh, if the coroutine was cancelled during the skin update.
    coroutineContext.ensureActive()
    repository.fetchUsedSkin().single()
    emit(Unit)
}
