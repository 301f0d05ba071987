/*
 * Loads the "info_card_widget" decorations, returning a Result and copying a successful list into
 * the caller's ref.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.single
import kotlin.jvm.internal.Ref
import unnamed.DecorationItemBean as StoryDecoration

internal suspend fun StoryDataRepository.fetchInfoCardWidgetDecorations(decorations: Ref.ObjectRef<List<StoryDecoration>>): Result<List<StoryDecoration>> {
    return runCatching {
        // A flow that is empty or emits more than once fails here and takes the onFailure branch.
        fetchStoryDetailDecorations("info_card_widget").single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        decorations.element = it
    }
}
