package com.velvoto.crucio.feature.story3.detail

import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3CollectionModel as StoryCollectionModel

/**
 * Pushes each collection update into the detail fragment's header, tabs and bottom bar; every
 * emission rebuilds tab state from scratch.
 */
class Story3DetailUpdateCollector(val fragment: Story3DetailFragment) : FlowCollector<StoryCollectionModel> {
    override suspend fun emit(value: StoryCollectionModel) {
        // Update header badge
        fragment.headerBinderLazy.value.setBadgeUrl(value.collectionBadgeUrl)

        // Update tabs based on interaction type and data availability
        val story = fragment.readerViewModel.story
        // Only the "text" interaction type gets the highlight tab; any other type, including
        // audio, does not.
        val hasHighlight = story.interactionType in arrayOf("text")

        // Tabs are rebuilt before any subtitle is set, so the positions looked up below match the
        // new tab list.
        fragment.tabAdapter.updateTab(hasHighlight, value.topRoles)

        // Re-applies the selected tab after the tab list may have changed length.
        fragment.updateTabPosition(true)

        // Update bottom bar subscribe button
        fragment.bottomBarBinderLazy.value.updateSubscribeState(value.collection)

        // Update discussion count badge
        fragment.tabBinderLazy.value.updateTabSubtitle(
            fragment.tabAdapter.getTabPosition(StoryDetailTab.Discussion),
            value.discussionCount
        )

        // Update highlight count badge
        fragment.tabBinderLazy.value.updateTabSubtitle(
            fragment.tabAdapter.getTabPosition(StoryDetailTab.VideoHighlight),
            value.highlightCount
        )

        // Update role image discussion count badge
        fragment.tabBinderLazy.value.updateTabSubtitle(
            fragment.tabAdapter.getTabPosition(StoryDetailTab.FanImage),
            value.roleImageDiscussionCount
        )
    }
}
