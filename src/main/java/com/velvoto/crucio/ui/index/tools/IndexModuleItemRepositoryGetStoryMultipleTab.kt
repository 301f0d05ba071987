package com.velvoto.crucio.ui.index.tools

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Unit without touching any composite or response.
 */
internal suspend fun FlowCollector<Unit>.getStoryMultipleTab() {
    emit(Unit)
}
