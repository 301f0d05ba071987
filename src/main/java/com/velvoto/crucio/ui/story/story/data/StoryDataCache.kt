package com.velvoto.crucio.ui.story.story.data

import unnamed.StoryCollectionPageView
import app.paging.common.PageResult
import unnamed.StoryBean
import unnamed.CollectionBean
import unnamed.XStoryBean
import unnamed.UserBean
import java.util.Collections
import unnamed.StoryComposite

/**
 * Caches are shared across pages and only grow here; the maps are synchronized because the preload
 * and paging code may read them from other threads.
 */
open class StoryDataCache {
    val stories: MutableMap<String, StoryBean> = Collections.synchronizedMap(HashMap(40))
    val xstories: MutableMap<String, XStoryBean> = Collections.synchronizedMap(HashMap(40))
    val collections: MutableMap<String, CollectionBean> = Collections.synchronizedMap(HashMap(40))
    val users: MutableMap<String, UserBean> = Collections.synchronizedMap(HashMap(40))

    fun buildPage(response: StoryCollectionPageView): PageResult<List<StoryComposite>> {
        // putAll replaces entries with the same uuid, so the newest response wins.
        stories.putAll(response.stories.associateBy { it.uuid })
        xstories.putAll(response.xstories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })

        // Attach each user's relation data before caching
        val xUserMap = response.xusers.associateBy { it.uuid }
        users.putAll(response.users.map { it.withStats(xUserMap[it.uuid]) }.associateBy { it.uuid })

        // Uuids for which build returns null are dropped, so a page can be shorter than
        // page.list.
        val list = response.page.list.mapNotNull {
            StoryComposite.fromMaps(it, stories, xstories, collections, users)
        }
        return PageResult(list, response.page.cursor, response.page.hasMore)
    }

    /**
     * Puts one composite's story, xstory, collection and users into the caches (the newest wins,
     * as in buildPage).
     */
    fun cache(storyComposite: StoryComposite) {
        stories[storyComposite.story.uuid] = storyComposite.story
        storyComposite.xstory?.let { xstories[storyComposite.story.uuid] = it }
        collections[storyComposite.collection.uuid] = storyComposite.collection
        users[storyComposite.author.uuid] = storyComposite.author
        storyComposite.writers.forEach { users[it.uuid] = it }
    }
}
