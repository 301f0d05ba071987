/*
 * Fetches a highlight by UUID on the IO dispatcher and passes each result to
 * HighlightPublishCollector; fetch errors are printed, not rethrown.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.VideoHighlightApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun videoHighlightPublished(highlightUuid: String) {
    VideoHighlightApi.getHighlight(highlightUuid)
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect(HighlightPublishCollector)
}
