/*
 * Turns one cursor-keyed page from a moment feed API into a list of feed items for AndroidX
 * Paging. load hands off to loadPage, which on the IO dispatcher calls the subclass's apiRequest,
 * then the onResponse hook, then indexes the response by uuid in MomentIndex. If an ad loader was
 * given, it also loads ads for lucky-board moments. It then passes the index and ads to the
 * subclass's buildItems. createItem in the companion object maps one MomentBean to a
 * MomentFeedItem using that index, or returns null so the moment can be dropped.
 */
package com.velvoto.crucio.feature.moment.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AiCharacterBean
import unnamed.CollectionBean
import unnamed.CollectionParser
import unnamed.CommentBean
import unnamed.CommentEntryModel
import unnamed.DiscussBean
import unnamed.GmAdComposite
import unnamed.HighlightItem
import unnamed.LinkMapper
import unnamed.LuckyBoardBean
import unnamed.MomentBean
import unnamed.MomentFeedItem
import unnamed.MomentPageData
import unnamed.RoleBean
import unnamed.StoryBean
import unnamed.StoryComposite
import unnamed.UserBean
import unnamed.VideoBean
import unnamed.VideoHighlightBean
import unnamed.XStoryBean

/**
 * R is the response type that apiRequest returns and T is the item type that buildItems emits.
 * When adAction is null, no ads are requested and buildItems gets an empty ad map.
 */
abstract class MomentBasePagingSource<R : MomentPageData, T : Any>(
    private val adAction: (suspend (List<LuckyBoardBean>) -> GmAdComposite.GmComposite)? = null,
) : PagingSource<String, T>() {

    // 全局保留类型
    protected val momentTypes = setOf(
        "new_moment",
        "release_story",
        "like_story",
        "subscribe_collection",
        "comment_story",
        "tag_new_moment",
        "tag_release_story",
        "collection_discussion",
        "new_ai_character",
        "tag_new_ai_character",
        "like_ai_character",
        "story_highlight",
        // lucky board
        "multiple_lucky_board",
        // 推荐用户
        "recommend_users"
    )

    /**
     * Returning null means that after invalidation the next load starts with a null key, so paging
     * restarts from the first page.
     */
    final override fun getRefreshKey(state: PagingState<String, T>): String? = null

    /**
     * load can only be overridden here; subclasses vary behaviour through apiRequest, onResponse
     * and buildItems.
     */
    final override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
        return loadPage(params)
    }

    /**
     * Any Exception thrown by apiRequest, onResponse, ad loading or buildItems is caught and
     * returned as LoadResult.Error instead of being thrown to the pager.
     */
    private suspend fun loadPage(params: LoadParams<String>): LoadResult<String, T> = try {
        withContext(Dispatchers.IO) {
            val key = params.key

            // The key is null on the first load and a cursor from an earlier page's nextKey after
            // that.
            val moment = apiRequest(key)

            // This runs before indexing and building, so a subclass sees each raw page before any
            // items are made from it.
            onResponse(moment, params)

            // The page is indexed once here, and buildItems gets this same index for all of its
            // lookups.
            val index = MomentIndex(moment)

            val ads = if (adAction == null) emptyMap() else {
                // moment uuid -> lucky board slots, used to load the ads
                val luckyMap = moment.moments.asSequence().filter(::isLuckyBoard).mapNotNull(::toPair).toMap()
                AdViewHelper.asyncLoadAds(luckyMap, adAction)
            }

            // The original key is passed along so buildItems can tell the first page, with a null
            // cursor, from later pages.
            val items = buildItems(moment, index, ads, key)

            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (moment.page.hasMore) moment.page.cursor else null,
            )
        }
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    protected abstract suspend fun apiRequest(cursor: String?): R

    protected open suspend fun onResponse(pg: R, params: LoadParams<String>) {
    }

    protected abstract fun buildItems(
        pg: MomentPageData,
        index: MomentIndex,
        adMap: Map<String, GmAdComposite.GmComposite>,
        cursor: String?,
    ): List<T>

    /**
     * Each map here is keyed by uuid and keeps the response's order. If a uuid appears twice, the
     * later bean replaces the earlier one but stays at the first one's position.
     */
    class MomentIndex(moment: MomentPageData) {
        // This private lookup is used only by LinkMapper, which maps each entry of moment.users
        // before the users map is keyed by uuid.
        private val uuidUserMap = moment.xusers.associateBy { it.uuid }

        val moments: LinkedHashMap<String, MomentBean> = moment.moments.associateByTo(LinkedHashMap()) { it.uuid }
        val users: LinkedHashMap<String, UserBean> = moment.users
            .asSequence()
            .map(LinkMapper(uuidUserMap, 5.toByte()))
            .associateByTo(LinkedHashMap()) { it.uuid }

        // story
        val stories: LinkedHashMap<String, StoryBean> = moment.stories.associateByTo(LinkedHashMap()) { it.uuid }
        // Field names and value types differ in several maps below: comments holds CollectionBean
        // and tags holds CommentBean. createItem passes them on by these names.
        val collections: LinkedHashMap<String, XStoryBean> = moment.xstories.associateByTo(LinkedHashMap()) { it.uuid }
        val comments: LinkedHashMap<String, CollectionBean> = moment.collections.associateByTo(LinkedHashMap()) { it.uuid }
        val tags: LinkedHashMap<String, CommentBean> = moment.storyComments.associateByTo(LinkedHashMap()) { it.uuid }

        // moment
        val discussions: LinkedHashMap<String, DiscussBean> = moment.discusses.associateByTo(LinkedHashMap()) { it.uuid }
        val aiCharacters: LinkedHashMap<String, RoleBean> = moment.roles.associateByTo(LinkedHashMap()) { it.uuid }
        // ads holds AiCharacterBean values, and createItem reads a moment's AI character from this
        // map. luckyBoards holds VideoBean values and is used for highlights.
        val ads: LinkedHashMap<String, AiCharacterBean> = moment.aiCharacters.associateByTo(LinkedHashMap()) { it.uuid }
        val highlights: LinkedHashMap<String, VideoHighlightBean> = moment.highlights.associateByTo(LinkedHashMap()) { it.uuid }
        val luckyBoards: LinkedHashMap<String, VideoBean> = moment.videos.associateByTo(LinkedHashMap()) { it.uuid }
    }
    companion object {
        private fun isLuckyBoard(moment: MomentBean): Boolean {
            return moment.type == "multiple_lucky_board"
        }

        /**
         * Returns null when the bean is missing, so mapNotNull leaves that moment out of ad
         * loading.
         */
        private fun toPair(moment: MomentBean): Pair<String, List<LuckyBoardBean>>? {
            val luckyBoard = moment.multipleLuckyBoardBean ?: return null
            return moment.uuid to luckyBoard.slots
        }

        /**
         * A null result means the moment yields no item. Most types need their author in
         * index.users, lucky boards need a loaded ad, and recommend_users needs at least one known
         * user.
         */
        fun createItem(moment: MomentBean, index: MomentIndex, luckyBoard: GmAdComposite.GmComposite? = null): MomentFeedItem? {
            val storyUuid = moment.storyUuid
            val user = index.users[moment.authorUuid]
            val ai = moment.aiCharacterUuid?.let { index.ads[it] }
            return when (moment.type) {
                "new_moment", "tag_new_moment" -> {
                    user ?: return null
                    // When storyUuid is null or empty, story is null, but the item is still built.
                    val story = if (storyUuid.isNullOrEmpty()) null else {
                        StoryComposite.fromMaps(storyUuid, index.stories, index.collections, index.comments, index.users)
                    }
                    MomentFeedItem.MomentEntry(moment, user, story, ai)
                }

                "subscribe_collection", "comment_story", "tag_release_story", "release_story", "like_story" -> {
                    user ?: return null
                    val story = if (storyUuid.isNullOrEmpty()) null else {
                        StoryComposite.fromMaps(storyUuid, index.stories, index.collections, index.comments, index.users)
                    }
                    when (moment.type) {
                        "subscribe_collection" -> MomentFeedItem.StorySubscribeItem(moment, user, story)
                        "comment_story" -> {
                            // A comment_story moment without a comment uuid, or whose comment
                            // createFromMaps cannot resolve, yields no item.
                            val comment = moment.storyCommentUuid ?: return null
                            CommentEntryModel.createFromMaps(comment, index.users, index.tags, null)?.let {
                                MomentFeedItem.CommentItem(moment, user, story, it)
                            }
                        }

                        "like_story" -> MomentFeedItem.StoryLikeItem(moment, user, story)
                        else -> MomentFeedItem.StoryReleaseItem(moment, user, story)
                    }
                }

                "collection_discussion" -> {
                    user ?: return null

                    // An empty discussUuid counts as missing, so DiscussItem gets a null bundle.
                    val discuss = moment.discussUuid?.takeIf { it.isNotEmpty() }?.let {
                        CollectionParser.buildComicBundle(it, index.discussions, index.stories, index.comments, index.users, index.aiCharacters, null)
                    }

                    MomentFeedItem.DiscussItem(moment, user, discuss)
                }

                "tag_new_ai_character", "new_ai_character" -> {
                    user ?: return null
                    MomentFeedItem.ReleaseItem(moment, user, ai)
                }

                "like_ai_character" -> {
                    user ?: return null
                    MomentFeedItem.LikeItem(moment, user, ai)
                }

                "story_highlight" -> {
                    user ?: return null
                    val story = moment.storyHighlightUuid?.takeIf { it.isNotEmpty() }?.let {
                        HighlightItem.resolve(it, index.highlights, index.stories, index.comments, index.users, index.luckyBoards)
                    }
                    MomentFeedItem.VideoHighlightItem(moment, user, story)
                }

                "multiple_lucky_board" -> {
                    // With no ad for this moment's uuid, the lucky-board slot is dropped from the
                    // feed.
                    if (luckyBoard != null) MomentFeedItem.AdItem(moment, luckyBoard) else null
                }

                "recommend_users" -> {
                    // Listed user ids not present in index.users are skipped. For example, with
                    // ids [a, b] and only a indexed, the item shows one user. With none indexed,
                    // no item is made.
                    val users = moment.recommendUserPage?.list?.mapNotNull(index.users::get).orEmpty()
                    if (users.isNotEmpty()) MomentFeedItem.RecommendUsersItem(moment, users) else null
                }

                else -> null
            }
        }
    }
}
