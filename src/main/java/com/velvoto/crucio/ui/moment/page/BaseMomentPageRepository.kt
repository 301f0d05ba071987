/*
 * Turns one page response into a list of feed items. It first caches every entity the response
 * carries in synchronized maps keyed by uuid, then drops moment ids already seen and builds one
 * item for each remaining id. processData is the entry point: it merges the response into the
 * caches, starts ad loading for lucky-board moments when an ad loader exists, and then resolves
 * each new id. fillComposite and fillRelatedUsers attach linked stories, comments, discussions,
 * characters and users by looking them up in those caches. The caches are never cleared here, so
 * entries from earlier pages stay available to later ones; only seenIds resets, and only on a page
 * with no cursor.
 */
package com.velvoto.crucio.ui.moment.page

import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import app.comment.Comment
import composite.CommentCompositeFactory
import discuss.Discuss
import feed2.FeedItem
import app.paging.common.PageResult
import unnamed.Moment
import moment.MomentFeedPage
import unnamed.RoleBean as Role
import app.story.Story
import unnamed.StoryCollection
import app.story.XStory
import app.user.UserProfile
import com.velvoto.crucio.tools.ad.AdViewHelper
import com.velvoto.crucio.ui.moment.feed.MomentAdLoader
import java.util.Collections
import unnamed.AiCharacter
import unnamed.StoryComposite

abstract class BaseMomentPageRepository<T : MomentFeedPage>(
    private val momentAdLoader: MomentAdLoader?,
) {
    /**
     * Holds the ids of moments already emitted. add returns false for a duplicate, which the
     * filter in processData relies on.
     */
    val seenIds: MutableSet<String> = Collections.synchronizedSet(HashSet(40))

    val moments: MutableMap<String, Moment> = Collections.synchronizedMap(HashMap(40))
    private val stories: MutableMap<String, Story> = Collections.synchronizedMap(HashMap(40))
    private val xstories: MutableMap<String, XStory> = Collections.synchronizedMap(HashMap(40))
    private val collections: MutableMap<String, StoryCollection> = Collections.synchronizedMap(HashMap(40))
    val users: MutableMap<String, UserProfile> = Collections.synchronizedMap(HashMap(40))
    private val commentMap: MutableMap<String, Comment> = Collections.synchronizedMap(HashMap(40))
    private val discussMap: MutableMap<String, Discuss> = Collections.synchronizedMap(HashMap(40))
    private val roles: MutableMap<String, Role> = Collections.synchronizedMap(HashMap(40))

    private val aiCharacters: MutableMap<String, AiCharacter> = Collections.synchronizedMap(HashMap(40))

    /**
     * Moment types that produce a feed item; any other type, or an id whose moment is missing from
     * the cache, is dropped. Subclasses may override this set.
     */
    open val supportedTypes: ArraySet<String> = arraySetOf(
        "new_moment", "release_story",
        "like_story", "subscribe_collection",
        "comment_story", "tag_new_moment",
        "tag_release_story", "collection_discussion",
        "multiple_lucky_board",
        "recommend_users",
    )

    open suspend fun processData(response: T, cursor: String?): PageResult<List<FeedItem>> {
        // A null or empty cursor marks a first page, so deduplication starts over while the entity
        // caches are kept.
        if (cursor.isNullOrEmpty()) {
            seenIds.clear()
        }

        moments.putAll(response.moments.associateBy { it.uuid })
        stories.putAll(response.stories.associateBy { it.uuid })
        xstories.putAll(response.xstories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })

        // Each user is matched to its x-user entry by uuid and passed to updateRelation before
        // being cached; a user with no match gets null.
        val xusers = response.xusers.associateBy { it.uuid }
        response.users.forEach {
            it.updateRelation(xusers[it.uuid])
        }
        users.putAll(response.users.associateBy { it.uuid })

        commentMap.putAll(response.storyComments.associateBy { it.commentUuid })
        discussMap.putAll(response.discusses.associateBy { it.uuid })
        roles.putAll(response.roles.associateBy { it.uuid })
        aiCharacters.putAll(response.aiCharacters.associateBy { it.uuid })

        val feedAdCompositeMap = if (momentAdLoader == null) {
            mapOf()
        } else {
            // Maps each lucky-board moment uuid to its ad data; the result of the helper is read
            // below by the same moment uuid.
            val identifierToViewType = response.moments.filter {
                it.type == "multiple_lucky_board"
            }.associate { it.uuid to it.luckyData.ads }

            AdViewHelper.asyncLoadAds(identifierToViewType) { viewType ->
                momentAdLoader.getRepository(viewType)
            }
        }

        val momentUuids = response.momentUuids
        // 过滤重复数据
        val filteredMomentUuids = momentUuids.list
            .filter { seenIds.add(it) }

        // 填充数据
        val feedItems = filteredMomentUuids.mapNotNull { uuid ->
            val moment = moments[uuid]
            if (moment == null || moment.type !in supportedTypes) {
                return@mapNotNull null
            }

            when (moment.type) {
                "multiple_lucky_board" -> {
                    // A lucky-board moment with no loaded ad composite is dropped.
                    val repo = feedAdCompositeMap[moment.uuid] ?: return@mapNotNull null

                    FeedItem(moment, UserProfile()).apply {
                        gmComposite = repo
                    }
                }

                "recommend_users" -> {
                    fillRelatedUsers(FeedItem(moment, UserProfile()))
                }

                else -> {
                    // A null result from the factory drops the item.
                    CommentCompositeFactory.createFeedItem(uuid, moments, users)?.let {
                        fillComposite(it)
                    }
                }
            }
        }

        // The cursor and hasMore come from the response unchanged, so feedItems can be empty while
        // more pages still exist.
        return PageResult(feedItems, momentUuids.cursor, momentUuids.hasMore)
    }

    fun fillComposite(composite: FeedItem): FeedItem {
        // An empty id is treated like null and leaves the field untouched.
        composite.info.storyUuid?.takeIf { it.isNotEmpty() }?.let {
            composite.relatedAd = StoryComposite.create(it, stories, xstories, collections, users)
        }

        composite.info.aiCharacterUuid?.takeIf { it.isNotEmpty() }?.let {
            composite.adConfig = aiCharacters[it]
        }

        composite.info.storyCommentUuid?.takeIf { it.isNotEmpty() }?.let {
            CommentCompositeFactory.createCommentComposite(it, commentMap, users)?.let { related ->
                composite.relatedMedia = related
                // When the comment points at a story, that story replaces any relatedAd set from
                // the item's own storyUuid above.
                related.info.storyUuid?.takeIf { uuid -> uuid.isNotEmpty() }?.let { uuid ->
                    composite.relatedAd = StoryComposite.create(uuid, stories, xstories, collections, users)
                }
            }
        }

        composite.info.cDiscussionUuid?.takeIf { it.isNotEmpty() }?.let {
            composite.relatedCover = CommentCompositeFactory.createDiscussComposite(
                it, discussMap, stories, collections, users, roles
            )
        }

        return composite
    }

    fun fillRelatedUsers(composite: FeedItem): FeedItem {
        // Users missing from the cache are skipped, so the list can be shorter than the uuid list.
        composite.info.recommendUserUuids?.let { uuids ->
            composite.userList = uuids.list.mapNotNull { users[it] }
        }
        return composite
    }
}
