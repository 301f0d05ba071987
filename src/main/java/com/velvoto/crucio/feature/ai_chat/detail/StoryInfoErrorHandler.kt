/*
 * On a failed CharacterInfo flow, only prints the stack trace; storyInfo in the state keeps its
 * previous value.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import app.model.CharacterInfo

internal class StoryInfoErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<CharacterInfo>, e: Throwable) {
        e.printStackTrace()
    }
}
