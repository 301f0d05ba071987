/*
 * Supplies paged role tags for a role detail screen and forwards tag add and like calls to
 * CollectionApi. The first page comes from the detail repository's cached response when present.
 * Other pages are fetched by role id, or else by user id, and each response is joined by uuid into
 * a PageResult.
 */
package com.velvoto.crucio.ui.role.detail.tag

import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.ui.role.detail.RoleDetailRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import model.RoleTag
import unnamed.RoleLikeResponse
import app.role.RoleTagStats

class RoleTagPageRepository(private val repository: RoleDetailRepository) {
    /**
     * Both ids are read once at construction; a null id becomes empty, which getPageData treats as
     * absent.
     */
    private val roleUuid = repository.getCharacterUuid().orEmpty()
    private val userUuid = repository.getRoleUuid().orEmpty()

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<RoleTag>>> {
        // The first page may already be cached by the detail repository
        if (cursor == null) {
            val response = repository.getTagResponse()
            if (response != null) {
                return flowOf(response.toPagedData())
            }
        }

        // The role id wins when both are set; with neither, the returned flow throws
        // IllegalStateException only when collected, not at this call.
        return if (roleUuid.isEmpty()) {
            if (userUuid.isNotEmpty()) {
                CollectionApi.getRoleTagsByUser(userUuid, cursor)
                    .map { it.toPagedData() }
            } else {
                flow { throw IllegalStateException("id 缺失") }
            }
        } else {
            CollectionApi.getRoleTagsByRole(roleUuid, cursor)
                .map { it.toPagedData() }
        }
    }

    private fun RoleTagStats.toPagedData(): PageResult<List<RoleTag>> {
        val userMap = users.associateBy { it.uuid }
        val tagMap = roleTags.associateBy { it.uuid }
        val roleMap = roles.associateBy { it.uuid }
        val cursor = collectionRoleTagUuids

        // Any uuid that RoleTag.create turns into null is dropped, so a page can hold fewer tags
        // than the cursor list.
        val roleTags = cursor.list.mapNotNull {
            RoleTag.create(it, tagMap, userMap, roleMap)
        }

        return PageResult(roleTags, cursor.cursor, cursor.hasMore)
    }

    suspend fun submitRoleTag(tagUuid: String, roleUuid: String): Flow<Unit> {
        return CollectionApi.addRoleTag(tagUuid, roleUuid)
    }

    suspend fun updateLikeStatus(tagUuid: String, likeStatus: String): Flow<RoleLikeResponse> {
        return CollectionApi.likeRoleTag(tagUuid, likeStatus)
    }
}
