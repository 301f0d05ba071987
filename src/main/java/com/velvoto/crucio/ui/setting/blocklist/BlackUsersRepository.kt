/*
 * Fetches one page of blocked users from UserApi and turns each emitted response into a PageResult
 * of profiles, carrying over the cursor and more-pages flag.
 */
package com.velvoto.crucio.ui.setting.blocklist

import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import app.user.UserProfile

class BlackUsersRepository {
    suspend fun getPageData(cursor: String?): Flow<PageResult<List<UserProfile>>> {
        return UserApi
            .blackList(cursor)
            .map { page ->
                val usersByUuid = page.users.associateBy { it.uuid }
                // Keeps the page list's order; entries whose uuid has no matching profile are
                // dropped.
                val items = page.page.list.mapNotNull(usersByUuid::get)
                PageResult(items, page.page.cursor, page.page.hasMore)
            }
    }
}
