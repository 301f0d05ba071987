/*
 * Defines the four kinds of feed row as data classes that each wrap one value, so two rows are
 * equal when their wrapped values are equal.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.adapter

import unnamed.DailySadItem
import unnamed.OpSlotBean
import unnamed.StoryComposite
import unnamed.TopicBean

sealed class StoryFeedItem {
    data class Topic(
        val topic: TopicBean
    ) : StoryFeedItem()

    data class Story(
        val storyComposite: StoryComposite
    ) : StoryFeedItem()

    data class DailySad(
        val dailySad: DailySadItem
    ) : StoryFeedItem()

    data class OpSlot(
        val opSlot: OpSlotBean
    ) : StoryFeedItem()
}
