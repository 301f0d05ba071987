/*
 * Loads one page of role tags: picks the endpoint by which id is set, then joins the response's
 * tag, user and role lists into composites in page order.
 */
package com.velvoto.crucio.feature.role.detail.tag

import androidx.paging.PagingSource
import com.velvoto.crucio.api.CollectionRoleApi
import kotlinx.coroutines.flow.single
import unnamed.Role
import unnamed.RoleTagBean
import unnamed.RoleTagComposite
import unnamed.User

class RoleTagPageLoader(
    private val source: RoleTagPagingSource,
    private val cursor: String?
) {
    suspend operator fun invoke(): PagingSource.LoadResult.Page<String, RoleTagComposite> {
        // characterUuid wins when both ids are set; with neither, the thrown exception becomes a
        // LoadResult.Error in RoleTagPagingSource.
        val response = when {
            source.characterUuid.isNotEmpty() -> {
                CollectionRoleApi.roleByCharacterTags(source.characterUuid, cursor).single()
            }

            source.roleUuid.isNotEmpty() -> {
                CollectionRoleApi.roleTags(source.roleUuid, cursor).single()
            }

            else -> {
                throw IllegalStateException("id 缺失")
            }
        }

        val userMap: LinkedHashMap<String, User> = response.users.associateByTo(LinkedHashMap()) { it.uuid }
        val roleTagMap: LinkedHashMap<String, RoleTagBean> = response.roleTags.associateByTo(LinkedHashMap()) { it.uuid }
        val roleMap: LinkedHashMap<String, Role> = response.roles.associateByTo(LinkedHashMap()) { it.uuid }

        val page = response.page.run {
            // Uuids that composeFromMaps can't resolve give null and are dropped, so a page may
            // hold fewer items than it lists.
            val data = list.mapNotNull { uuid ->
                RoleTagComposite.composeFromMaps(uuid, roleTagMap, userMap, roleMap)
            }
            return@run PagingSource.LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = if (hasMore) this.cursor else null
            )
        }

        return page
    }
}
