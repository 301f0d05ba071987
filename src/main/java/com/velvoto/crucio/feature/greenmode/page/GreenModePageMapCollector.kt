/*
 * Turns each page response into a ValueHolder of feed items. On the first page, an optional daily
 * card comes first. The stories follow, as returned by the repository's shared EntityIndex after
 * it merges the response, with the index's cursor and hasMore.
 */
package com.velvoto.crucio.feature.greenmode.page

import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryGreenModeResponse as PageResponse
import unnamed.ValueHolder

/**
 * GreenModePage的Flow转换类
 */
class GreenModePageMapCollector(
    private val downstream: FlowCollector<ValueHolder<List<StoryFeedItem>>>,
    private val repository: GreenModePageRepository,
    private val pageKey: String?
) : FlowCollector<PageResponse> {

    override suspend fun emit(value: PageResponse) {
        val items = mutableListOf<StoryFeedItem>()
        // 只有第一页（无分页游标）才显示每日卡片
        if (pageKey == null) {
            value.dailySadBean?.let {
                items.add(StoryFeedItem.DailySad(it))
            }
        }

        // The merge runs before mapping, so the stories come from the shared index's result rather
        // than straight from the response.
        val entityHolder = repository.dataSource.merge(value)
        val storyItems = entityHolder.value.map { StoryFeedItem.Story(it) }
        items.addAll(storyItems)

        val cardHolder = ValueHolder<List<StoryFeedItem>>(items, entityHolder.cursor, entityHolder.hasMore)
        downstream.emit(cardHolder)
    }
}
