/*
 * Turns one MomentEditorResponse into a flat feed list and passes it to the wrapped collector.
 * Stories, collections and users are first indexed by uuid, and each entry of the three pages is
 * resolved through StoryComposite.fromMaps; entries that resolve to null are dropped. Each section
 * that still has stories becomes a Session header, holding its title, section number and hasMore
 * flag, followed by its Story items. Sections always appear in the order production, follow, read
 * log, and the combined list is emitted once per response.
 */
package com.velvoto.crucio.feature.moment.publish.story.recommend

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FeedItem3 as FeedItem
import unnamed.MomentEditorResponse
import unnamed.StoryComposite

internal class RecommendItemCollector(
    private val collector: FlowCollector<List<FeedItem>>,
    private val fragment: MomentEditorStoryRecommendFragment
) : FlowCollector<MomentEditorResponse> {
    override suspend fun emit(value: MomentEditorResponse) {
        val readLog = value.readLogPage
        val follow = value.followPage
        val production = value.productionPage
        // associateBy keeps the last element for a repeated uuid, so duplicates in the response
        // collapse to one entry per map.
        val storyMap = value.stories.associateBy { it.uuid }
        val collectionMap = value.collections.associateBy { it.uuid }
        val userMap = value.users.associateBy { it.uuid }

        // Section types: 0 production, 1 follow, 2 read log
        val items = mutableListOf<FeedItem>()

        val productionList = production.list.mapNotNull { StoryComposite.fromMaps(it, storyMap, null, collectionMap, userMap) }.map { FeedItem.Story(it) }
        // A section whose entries are all missing or unresolvable gets no header either, so a
        // response with nothing resolvable emits an empty list.
        if (productionList.isNotEmpty()) {
            items.add(FeedItem.Session(App.context.getString(R.string.moment_more_product), 0, production.hasMore))
            items.addAll(productionList)
        }

        val followList = follow.list.mapNotNull { StoryComposite.fromMaps(it, storyMap, null, collectionMap, userMap) }.map { FeedItem.Story(it) }
        if (followList.isNotEmpty()) {
            items.add(FeedItem.Session(App.context.getString(R.string.moment_more_story_follow), 1, follow.hasMore))
            items.addAll(followList)
        }

        val readLogList = readLog.list.mapNotNull { StoryComposite.fromMaps(it, storyMap, null, collectionMap, userMap) }.map { FeedItem.Story(it) }
        if (readLogList.isNotEmpty()) {
            items.add(FeedItem.Session(App.context.getString(R.string.moment_more_read_log), 2, readLog.hasMore))
            items.addAll(readLogList)
        }

        collector.emit(items)
    }
}
