/*
 * Loads the "app_theme" decorations as a Result and, only on success, also stores the list in the
 * caller's ref holder.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.single
import kotlin.jvm.internal.Ref
import unnamed.DecorationItemBean as StoryDecoration

internal suspend fun StoryDataRepository.fetchAppThemeDecorations(decorations: Ref.ObjectRef<List<StoryDecoration>>): Result<List<StoryDecoration>> {
    return runCatching {
        // single() fails unless the flow emits exactly one list, and runCatching turns that into a
        // failed Result.
        fetchStoryDetailDecorations("app_theme").single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        decorations.element = it
    }
}
