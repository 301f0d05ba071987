/*
 * Turns a story list page into StoryItems. Each response's entities are merged into shared
 * synchronized maps keyed by uuid, and then every uuid in the page is resolved against those maps,
 * so items can reference entities delivered on earlier pages.
 */
package com.velvoto.crucio.ui.story.story.data

import li.etc.paging.common.PageComposite
import app.discuss.StoryItem
import storylist.StoryListResponse
import storymodel.Story
import unnamed.StoryCollection
import storymodel.XStory
import app.user.UserProfile
import java.util.Collections

open class StoryStore {
    val stories = Collections.synchronizedMap(HashMap<String, Story>(40))
    val xStories = Collections.synchronizedMap(HashMap<String, XStory>(40))
    val collections = Collections.synchronizedMap(HashMap<String, StoryCollection>(40))
    val users = Collections.synchronizedMap(HashMap<String, UserProfile>(40))

    fun parseStories(response: StoryListResponse): PageComposite<List<StoryItem>> {
        stories.putAll(response.stories.associateBy { it.uuid })
        xStories.putAll(response.xStories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })

        val xUserMap = response.xUsers.associateBy { it.uuid }
        users.putAll(response.users.associateBy {
            it.updateFollowStats(xUserMap[it.uuid])
            it.uuid
        })

        // Uuids for which StoryItem.create returns null are dropped, so the list can be shorter
        // than the page, while cursor and hasMore pass through unchanged.
        val list = response.page.list.map { uuid ->
            StoryItem.create(uuid, stories, xStories, collections, users)
        }.filterNotNull()
        return PageComposite(list, response.page.cursor, response.page.hasMore)
    }
}
