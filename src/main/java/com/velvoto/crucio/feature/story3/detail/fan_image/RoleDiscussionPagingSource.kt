/*
 * Loads one page of a role's discussions for a cursor and sort type, handing the hot flag to the
 * base source.
 */
package com.velvoto.crucio.feature.story3.detail.fan_image

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.feature.discuss.paging.DiscussPagingSource
import kotlinx.coroutines.flow.single

class RoleDiscussionPagingSource(
    private val roleId: String,
    private val sortType: String,
    isHot: Boolean
) : DiscussPagingSource(isHot) {
    /**
     * single() throws unless the API flow emits exactly one value.
     */
    override suspend fun fetchPage(cursor: String?) =
        CollectionRoleApi.roleDiscussions(roleId, cursor, sortType).single()
}
