package com.velvoto.crucio.ui.story.story.data

import app.collection.BaseContentList
import app.paging.common.PageResult
import app.story.Story
import unnamed.StoryCollection
import app.story.XStory
import app.user.UserProfile
import java.util.Collections
import unnamed.StoryComposite

/**
 * Caches are shared across pages and only grow here; the maps are synchronized because the preload
 * and paging code may read them from other threads.
 */
open class StoryDataCache {
    val stories: MutableMap<String, Story> = Collections.synchronizedMap(HashMap(40))
    val xstories: MutableMap<String, XStory> = Collections.synchronizedMap(HashMap(40))
    val collections: MutableMap<String, StoryCollection> = Collections.synchronizedMap(HashMap(40))
    val users: MutableMap<String, UserProfile> = Collections.synchronizedMap(HashMap(40))

    fun buildPage(response: BaseContentList): PageResult<List<StoryComposite>> {
        // putAll replaces entries with the same uuid, so the newest response wins.
        stories.putAll(response.stories.associateBy { it.uuid })
        xstories.putAll(response.xstories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })

        // Attach each user's relation data before caching
        val xUserMap = response.xusers.associateBy { it.uuid }
        response.users.forEach {
            it.updateRelation(xUserMap[it.uuid])
        }
        users.putAll(response.users.associateBy { it.uuid })

        // Uuids for which build returns null are dropped, so a page can be shorter than
        // storyUuids.list.
        val list = response.storyUuids.list.mapNotNull {
            StoryComposite.build(it, stories, xstories, collections, users)
        }
        return PageResult(list, response.storyUuids.cursor, response.storyUuids.hasMore)
    }
}
