/*
 * Reads a user uuid, a relation type and a toolbar flag from a Bundle, and serves pages of user
 * profiles for that relation. getPageData picks the followers or followings API stream from the
 * relation type and maps each RelationPage through toPage into a PageResult. createArguments
 * builds the Bundle the constructor reads, using the same keys.
 */
package com.velvoto.crucio.ui.profile.relation.follow

import android.os.Bundle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import relation.RelationPage
import app.user.UserProfile

class FollowPageRepository(bundle: Bundle?) {
    /**
     * A null bundle or a missing key yields an empty uuid rather than null.
     */
    val userUuid: String = bundle?.getString("bundle_user") ?: ""
    /**
     * 0 selects followings and the following title; any other value selects followers.
     */
    val relationType: Int = bundle?.getInt("bundle_relation_type") ?: 0
    /**
     * Defaults to true when absent. createArguments never writes this key.
     */
    val showToolbar = bundle?.getBoolean("bundle_toolbar", true) ?: true
    val title: String = if (relationType == 0) App.context.getString(R.string.relation_following) else App.context.getString(R.string.relation_follower)

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<UserProfile>>> {
        val stream = if (relationType != 0) {
            UserApi.getFollowers(userUuid, cursor)
        } else {
            UserApi.getFollowings(userUuid, cursor)
        }

        return stream.map { toPage(it) }
    }

    fun toPage(response: RelationPage): PageResult<List<UserProfile>> {
        // Keeps the order of the page's uuid list and skips uuids without a user entry
        val usersMap = response.users.associateBy { it.uuid }
        val users = response.page.list.mapNotNull { usersMap[it] }

        // The cursor and hasMore flag pass through unchanged, so paging state comes entirely from
        // the server response.
        return PageResult(users, response.page.cursor, response.page.hasMore)
    }

    companion object {
        fun createArguments(userUuid: String, relationType: Int): Bundle {
            return Bundle().apply {
                putString("bundle_user", userUuid)
                putInt("bundle_relation_type", relationType)
            }
        }
    }
}
