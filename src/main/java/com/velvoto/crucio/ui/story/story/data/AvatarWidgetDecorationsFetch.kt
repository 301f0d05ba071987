/*
 * Loads the avatar_widget decorations from one flow emission, prints any failure, and writes the
 * list into the caller's shared reference only on success.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.DecorationItemBean as DecorationItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.single

internal suspend fun fetchAvatarWidgetDecorations(
    repository: StoryDataRepository,
    avatarWidgetDecorations: Ref.ObjectRef<List<DecorationItem>>
): Result<List<DecorationItem>> {
    return runCatching {
        // single() throws unless exactly one list is emitted, and the Result then carries that
        // failure while the reference keeps its old value.
        repository.fetchWidgetFlow("avatar_widget").single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        avatarWidgetDecorations.element = it
    }
}
