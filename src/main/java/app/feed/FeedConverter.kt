/*
 * Turns a feed response into one page of feed items. convertResponse first merges the response's
 * stories, xstories, collections and users into four shared maps keyed by uuid, and clears them
 * first on a reset. It then runs parseFeed on each page entry, and parseFeed builds story items by
 * looking uuids up in those same maps. So the merge must happen before parsing, and cached
 * entities build up across pages until the next reset.
 */
package app.feed

import androidx.annotation.WorkerThread
import app.content.ContentItem
import app.dailysad.DailySadModel
import app.discuss.StoryItem
import app.feed.response.FeedResponse
import app.story.Collection
import app.story.Story
import app.story.XStory
import app.user.UserProfile
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.ui.storylist.storyfeed.adapter.StoryFeedItem
import li.etc.paging.common.PageComposite
import popup.model.ImageAction
import java.util.Collections
import java.util.HashMap

abstract class FeedConverter<T : FeedResponse> {
    /**
     * These caches are shared by every convertResponse and parseFeed call on this instance. They
     * are wrapped as synchronized maps and declared open so a subclass can supply its own.
     */
    open val stories = Collections.synchronizedMap<String, Story>(HashMap(40))
    open val xstories = Collections.synchronizedMap<String, XStory>(HashMap(40))
    open val collections = Collections.synchronizedMap<String, Collection>(HashMap(40))
    open val users = Collections.synchronizedMap<String, UserProfile>(HashMap(40))

    open suspend fun convertResponse(response: T, isRest: Boolean): PageComposite<List<StoryFeedItem>> {
        // A reset drops every cached entity, so the new page resolves only against its own data.
        // Without a reset, entities from earlier pages stay available to later lookups.
        if (isRest) {
            stories.clear()
            xstories.clear()
            collections.clear()
            users.clear()
        }

        // When a uuid repeats, the later entry replaces the earlier one, both within one response
        // and against entities cached from previous pages.
        stories.putAll(response.stories.associateBy { it.uuid })
        xstories.putAll(response.xstories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })

        val xusersMap = response.xusers.associateBy { it.uuid }
        // Before a user is cached, it gets the follow stats of the xuser with the same uuid, or
        // null when no xuser matches.
        users.putAll(response.users.associate { user ->
            user.updateFollowStats(xusersMap[user.uuid])
            user.uuid to user
        })

        val page = response.page

        val items = mutableListOf<StoryFeedItem>()
        for ((index, feed) in page.list.withIndex()) {
            val feedItem = parseFeed(index, feed)
            if (feedItem != null) {
                items.add(feedItem)
            }
        }
        return PageComposite(items, page.cursor, page.hasMore)
    }

    /**
     * 解析 feed
     */
    @WorkerThread
    fun parseFeed(index: Int, feed : ContentItem): StoryFeedItem? {
        // Any failure here yields null: missing or empty content, a missing story_uuid, a story
        // that cannot be built, unparsable JSON or an unknown type. convertResponse then skips
        // that entry and keeps the rest of the page in its original order.
        try {
            val content = feed.content
            if (content == null || content.isEmpty()) return null

            return when (feed.type) {
                "story" -> {
                    val json = JSON.parseObject(content)
                    val storyUuid = json.getString("story_uuid") ?: return null

                    val storyItem = StoryItem.create(
                        storyUuid = storyUuid,
                        stories = stories,
                        xstories = xstories,
                        collections = collections,
                        users = users
                    ) ?: return null

                    StoryFeedItem.Story(storyItem = storyItem)
                }

                "daily_sad" -> {
                    val model = JSON.parseObject(content, DailySadModel::class.java)
                    StoryFeedItem.DailySad(model = model)
                }

                "op_slot" -> {
                    val model = JSON.parseObject(content, ImageAction::class.java)
                    StoryFeedItem.OpSlot(model = model)
                }

                else -> null
            }
        } catch (e: Exception) {
            return null
        }
    }
}
