/*
 * Loads the info_card_widget decorations the same way: it takes one flow emission, prints
 * failures, and updates the caller's reference only on success.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.DecorationItemBean as DecorationItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.single

internal suspend fun fetchInfoCardWidgetDecorations(
    repository: StoryDataRepository,
    infoCardWidgetDecorations: Ref.ObjectRef<List<DecorationItem>>
): Result<List<DecorationItem>> {
    return runCatching {
        // If the flow emits zero lists or several, single() throws and the Result becomes a
        // failure.
        repository.fetchWidgetFlow("info_card_widget").single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        infoCardWidgetDecorations.element = it
    }
}
