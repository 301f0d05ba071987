/*
 * Turns paged recommended-user responses from RecommendApi into PagingData of category items. Each
 * public method maps an API flow through one of two private builders. Both builders index the
 * response's stories, collections, users and extended user records by id, then walk the page's
 * ordered user ids to build user-with-stories items. The index builder also puts a header in front
 * of them. The type read from the Bundle is used only by feedUsers.
 */
package com.velvoto.crucio.ui.login.recommend

import android.os.Bundle
import com.velvoto.crucio.api.RecommendApi
import com.velvoto.crucio.ui.index.category.CategoryItem
import unnamed.StoryComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData
import response.RecommendUser

class RecommendUserRepository(bundle: Bundle? = null) {
    companion object {
        /**
         * Stores the type under the same key the constructor reads, so a Bundle built here selects
         * that feed type.
         */
        fun createArguments(type: String): Bundle{
            return Bundle().apply {
                putString("bundle_type", type)
            }
        }
    }

    /**
     * Falls back to "feeds" when no Bundle is given or the Bundle lacks the key.
     */
    val type = bundle?.getString("bundle_type") ?: "feeds"

    suspend fun feedUsers(): Flow<PagingData<List<CategoryItem.UserWithStories>>> {
        return RecommendApi.feedUsers(type).map(::buildFeedPage)
    }

    suspend fun indexUsers(): Flow<PagingData<List<CategoryItem>>> {
        return RecommendApi.indexUsers().map(::buildIndexPage)
    }

    suspend fun welcomeUsers(): Flow<PagingData<List<CategoryItem.UserWithStories>>> {
        return RecommendApi.welcomeUsers().map(::buildFeedPage)
    }

    private fun buildFeedPage(body: RecommendUser): PagingData<List<CategoryItem.UserWithStories>> {
        val stories = body.stories.associateBy { it.id }
        val collections = body.collections.associateBy { it.id }
        val xusers = body.xusers.associateBy { it.userId }
        // attach each user's extended info, then index the user by id
        val users = body.users.associateBy {
            it.bindXUser(xusers[it.id])
            it.id
        }
        // Keeps the order of the page's id list; ids with no matching user are skipped.
        val items = body.pageInfo.list.mapNotNull { uuid ->
            users[uuid]?.let { user ->
                val time = body.userTimes[uuid] ?: 0L
                // Null when the user has no page info; story ids that StoryComposite.from cannot
                // resolve are dropped.
                val list = body.userPageInfos[uuid]?.list?.mapNotNull { id ->
                    StoryComposite.from(id, stories, null, collections, users)
                }
                CategoryItem.UserWithStories(user, time, list)
            }
        }
        return PagingData(items, body.pageInfo.cursor, body.pageInfo.hasMore)
    }

    private fun buildIndexPage(body: RecommendUser): PagingData<List<CategoryItem>> {
        val stories = body.stories.associateBy { it.id }
        val collections = body.collections.associateBy { it.id }
        val xusers = body.xusers.associateBy { it.userId }
        // attach each user's extended info, then index the user by id
        val users = body.users.associateBy {
            it.bindXUser(xusers[it.id])
            it.id
        }
        val list = mutableListOf<CategoryItem>()
        val items = body.pageInfo.list.mapNotNull { uuid ->
            users[uuid]?.let { user ->
                val time = body.userTimes[uuid] ?: 0L
                val storyList = body.userPageInfos[uuid]?.list?.mapNotNull { id ->
                    StoryComposite.from(id, stories, null, collections, users)
                }
                CategoryItem.UserWithStories(user, time, storyList)
            }
        }
        // The header is added only when at least one user remains, so an empty page stays empty
        // but still carries the cursor and hasMore flag.
        if (items.isNotEmpty()) {
            list.add(0, CategoryItem.Header)
            list.addAll(items)
        }
        return PagingData(list, body.pageInfo.cursor, body.pageInfo.hasMore)
    }
}
