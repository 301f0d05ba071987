/*
 * Lets a StoryEvent collector emit the Unchanged event in one call.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<StoryDataRepository.StoryEvent>.emitUnchanged() {
    emit(StoryDataRepository.StoryEvent.Unchanged)
}
