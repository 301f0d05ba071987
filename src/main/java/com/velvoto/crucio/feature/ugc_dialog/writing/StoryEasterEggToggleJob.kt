/*
 * Sends the story's new easter-egg flag on the IO dispatcher. Errors go to
 * storyEasterEggToggleError, and each successful emission stores the flag.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun UgcWritingViewModel.storyEasterEggToggleJob(newEasterEgg: Boolean) {
    UgcApi.updateStoryEasterEgg(storyUuid, newEasterEgg).flowOn(Dispatchers.IO).catch(storyEasterEggToggleError(this)).collect(StoryEasterEggCollector(this, newEasterEgg))
}
