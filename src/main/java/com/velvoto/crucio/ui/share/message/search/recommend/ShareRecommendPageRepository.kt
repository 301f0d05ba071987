/*
 * Loads one page of a user's followers or followings and turns the response into a paged list of
 * profiles. The constructor reads a user id and relation type from a Bundle shaped like the one
 * createArguments builds. getPageData picks the API call from the type and maps each emitted
 * response through convertResponse.
 */
package com.velvoto.crucio.ui.share.message.search.recommend

import android.os.Bundle
import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import relation.RelationPage
import app.user.UserProfile

class ShareRecommendPageRepository(bundle: Bundle?) {
    /**
     * A missing bundle or key gives an empty user id.
     */
    val userUuid: String = bundle?.getString("bundle_user", "").orEmpty()
    /**
     * A missing bundle or key gives 0, which selects followings.
     */
    val relationType: Int = bundle?.getInt("bundle_relation_type", 0) ?: 0

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<UserProfile>>> {
        // A non-zero relation type lists followers, zero lists followings
        val flow = if (relationType != 0) {
            UserApi.getFollowers(userUuid, cursor)
        } else {
            UserApi.getFollowings(userUuid, cursor)
        }
        return flow.map(::convertResponse)
    }

    fun convertResponse(response: RelationPage): PageResult<List<UserProfile>> {
        // If two users share a uuid, associateBy keeps the last one.
        val userMap = response.users.associateBy { it.uuid }
        // Keeps page order and drops ids with no matching user, e.g. page [a, b, c] with users a
        // and c gives [a, c].
        val list = response.page.list.mapNotNull { userMap[it] }
        return PageResult(list, response.page.cursor, response.page.hasMore)
    }

    companion object {
        /**
         * The keys must match the ones the constructor reads.
         */
        fun createArguments(userUuid: String, relationType: Int): Bundle {
            return Bundle().apply {
                putString("bundle_user", userUuid)
                putInt("bundle_relation_type", relationType)
            }
        }
    }
}
