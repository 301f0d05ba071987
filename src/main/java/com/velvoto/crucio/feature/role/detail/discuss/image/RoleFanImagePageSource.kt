package com.velvoto.crucio.feature.role.detail.discuss.image

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.feature.discuss.paging.DiscussPagingSource
import kotlinx.coroutines.flow.single
import unnamed.ErrorLogger

class RoleFanImagePageSource(
    private val model: RoleFanImagePageViewModel,
    private val sortType: String,
    isHot: Boolean,
) : DiscussPagingSource(isHot) {
    /**
     * At least one of the two ids must be non-empty; with both empty the error is reported and
     * the API is not called: the page load fails (load turns the exception into an error result).
     */
    override suspend fun fetchPage(cursor: String?) =
        if (model.roleUuid.isNotEmpty() || model.characterUuid.isNotEmpty()) {
            // Not null here: roleDiscussions only returns null when both ids are empty.
            CollectionRoleApi.roleDiscussions(model.roleUuid, model.characterUuid, cursor, sortType)!!.single()
        } else {
            ErrorLogger.report("id 缺失")
            ErrorLogger.throwIllegalArgument("id 缺失")
        }
}
