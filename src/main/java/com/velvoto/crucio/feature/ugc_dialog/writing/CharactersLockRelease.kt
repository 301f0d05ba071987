/*
 * Releases the story's characters lock through UgcApi on Dispatchers.IO and ignores whatever the
 * request emits.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal class CharactersLockRelease(private val model: UgcWritingViewModel) {
    suspend fun run() {
        // The empty second catch swallows anything CharactersLockReleaseErrorHandler rethrows, so
        // request errors do not escape run().
        UgcApi.releaseStoryCharactersLock(model.storyUuid)
            .flowOn(Dispatchers.IO)
            .catch(CharactersLockReleaseErrorHandler())
            .catch { }
            .collect()
    }
}
