/*
 * Fetches one story by uuid and maps each response to a StoryComposite on the IO dispatcher. It
 * passes each result to StoryJumpCollector, which opens the story and finishes the activity. API
 * errors are shown through CommonJumpActivity.showApiError.
 */
package com.velvoto.crucio.ui.others

import android.os.Bundle
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.story.story.data.StoryBasisConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import com.velvoto.crucio.feature.others.CommonJumpActivity

internal class ProcessStoryBlock(
    private val storyUuid: String,
    private val activity: CommonJumpActivity,
    private val extras: Bundle
) {
    suspend operator fun invoke() {
        // Unlike the collection path, no single() is applied here, so every emission from getStory
        // is mapped and triggers a jump.
        StoryApi.getStory(storyUuid)
            .map { response -> requireNotNull(StoryBasisConverter.storyItemMapper.map(response)) }
            .flowOn(Dispatchers.IO)
            .catchApiError { e, code ->
                CommonJumpActivity.showApiError(activity, e, code)
            }.collect(StoryJumpCollector(activity, extras))
    }
}
