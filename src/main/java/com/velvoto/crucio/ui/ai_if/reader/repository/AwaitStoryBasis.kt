/*
 * Awaits the only emission of fetchStoryBasis and discards it; single() fails on a flow that is
 * empty or emits more than one value.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import kotlinx.coroutines.flow.single

internal suspend fun AIIFDataRepository.awaitStoryBasis() {
    fetchStoryBasis().single()
}
