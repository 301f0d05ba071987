/*
 * Loads a horizontal page for a composite and emits its built items, cursor and hasMore as one
 * leaderboard record. Types other than story card and the two horizontal story types are reported
 * and emit nothing.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.LeaderBoardRecordItem
import unnamed.Reporter
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository

/**
 * 横向翻页的Item加载
 */
internal suspend fun FlowCollector<LeaderBoardRecordItem>.emitHorizontalItem(indexModuleComposite: IndexModuleComposite) {
    when (indexModuleComposite.type) {
        IndexModuleComposite.Type.STORY_CARD -> {
            // single() waits for exactly one result and throws if the fetch flow gives none or
            // more than one. The value is discarded, and the items are read from the composite
            // afterwards.
            IndexModuleItemRepository.fetchStoryCard(indexModuleComposite).single()
        }

        IndexModuleComposite.Type.STORY_HORIZONTAL,
        IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE -> {
            IndexModuleItemRepository.fetchHorizontalStory(indexModuleComposite).single()
        }

        else -> {
            Reporter.report("不支持的横向翻页类型")
            return
        }
    }

    // If the coroutine was cancelled during the fetch, this stops before items are built or
    // emitted.
    currentCoroutineContext().ensureActive()
    indexModuleComposite.buildItems()
    val itemList = indexModuleComposite.items ?: emptyList()
    emit(LeaderBoardRecordItem(itemList, indexModuleComposite.cursor, indexModuleComposite.hasMore))
}
