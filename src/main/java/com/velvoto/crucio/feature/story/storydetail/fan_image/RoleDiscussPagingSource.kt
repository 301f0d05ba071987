/*
 * Feeds the shared discussion paging logic with role discussions for one collection and type.
 */
package com.velvoto.crucio.feature.story.storydetail.fan_image

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.feature.discuss.paging.DiscussPagingSource
import kotlinx.coroutines.flow.single

/**
 * 角色评论的分页数据源
 */
class RoleDiscussPagingSource(
    private val collectionUuid: String,
    private val type: String,
    isHot: Boolean
) : DiscussPagingSource(isHot) {
    /**
     * single() throws unless the API flow emits exactly one page.
     */
    override suspend fun fetchPage(cursor: String?) =
        CollectionRoleApi.roleDiscussions(collectionUuid, cursor, type).single()
}
