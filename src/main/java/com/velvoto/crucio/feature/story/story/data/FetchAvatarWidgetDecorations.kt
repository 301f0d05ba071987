/*
 * Loads the "avatar_widget" decorations the same way, returning a Result and logging the stack
 * trace of any failure.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.single
import kotlin.jvm.internal.Ref
import unnamed.DecorationItemBean as StoryDecoration

internal suspend fun StoryDataRepository.fetchAvatarWidgetDecorations(decorations: Ref.ObjectRef<List<StoryDecoration>>): Result<List<StoryDecoration>> {
    return runCatching {
        fetchStoryDetailDecorations("avatar_widget").single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        // The ref is written only after success, so a failed fetch leaves its previous value in
        // place.
        decorations.element = it
    }
}
