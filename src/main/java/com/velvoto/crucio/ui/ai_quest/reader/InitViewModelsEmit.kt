/*
 * Extension on the fragment's nested InitViewModelsCollector that emits the value false.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 向收集器发送 false
 */
private suspend fun ZalreViaReaderFragment.InitViewModelsCollector.emitWithoutRefresh() {
    emit(false)
}
