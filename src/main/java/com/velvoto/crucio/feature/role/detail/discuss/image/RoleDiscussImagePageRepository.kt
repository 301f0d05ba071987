/*
 * Pages discussion images for a role, pending story or resource icon. The constructor reads a
 * parcelable config and a sort type from a Bundle built by createArguments. getPageData picks one
 * of two CollectionApi endpoints based on which ids are set. Each emitted response is then turned
 * into a PageResult by indexing its side tables by uuid and building one composite per page entry.
 * The type is sent to the API and also decides whether the hot or new page is read.
 */
package com.velvoto.crucio.feature.role.detail.discuss.image

import android.os.Bundle
import com.velvoto.crucio.api.CollectionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.ChapterPosition
import unnamed.CollectionBean
import unnamed.CollectionModelFactory
import unnamed.CollectionPageResponse
import unnamed.DiscussComposite
import app.paging.common.PageResult
import unnamed.PendingStoryBean
import unnamed.StorytellerBean
import unnamed.UserBean
import unnamed.UserInfoBean

internal class RoleDiscussImagePageRepository(bundle: Bundle) {
    val config: RoleDiscussImageConfig
    private val type: String

    init {
        // requireNotNull throws IllegalArgumentException when the bundle has no config under this
        // key.
        config = requireNotNull(bundle.getParcelable("bundle_extra_data"))
        // A missing type falls back to "role_image_hot", which also makes toPageResult read
        // hotPage.
        type = bundle.getString("bundle_type") ?: "role_image_hot"
    }

    suspend fun getPageData(cursorKey: String?): Flow<PageResult<List<DiscussComposite>>> {
        val roleUuid = config.roleUuid
        val pendingStoryUuid = config.pendingStoryUuid
        val resourceIconUuid = config.resourceIconUuid

        // A non-empty resourceIconUuid takes priority over the other ids. Only without it must
        // roleUuid or pendingStoryUuid be set, otherwise an exception is thrown before any
        // request.
        val response = if (resourceIconUuid.isNullOrEmpty()) {
            if (roleUuid.isNullOrEmpty() && pendingStoryUuid.isNullOrEmpty()) {
                throw IllegalArgumentException("id 缺失")
            }
            CollectionApi.getRoleImagePage(roleUuid, pendingStoryUuid, cursorKey, type)
        } else {
            CollectionApi.getResourceIconImagePage(resourceIconUuid, cursorKey, type)
        }

        return response.map(::toPageResult)
    }

    private fun toPageResult(response: CollectionPageResponse): PageResult<List<DiscussComposite>> {
            // associateBy keeps the last entry when uuids repeat.
            val usersMap = response.users.associateBy(UserInfoBean::uuid)
            val storiesMap = response.stories.associateBy(ChapterPosition::uuid)
            val collectionsMap = response.collections.associateBy(CollectionBean::uuid)
            val storytellersMap = response.storytellers.associateBy(StorytellerBean::uuid)
            // Attach the matching storyteller info to each user
            val attachedUsersMap = response.attachedUsers.asSequence().map { user ->
                user.withStoryteller(storytellersMap[user.uuid])
            }.associateBy(UserBean::uuid)
            val pendingStoriesMap = response.pendingStories.associateBy(PendingStoryBean::uuid)

            // Any other type string, known or not, reads newPage.
            val pageCollections = if (type == "role_image_hot") {
                response.hotPage
            } else {
                response.newPage
            }

            // mapNotNull drops entries the factory returns null for, so a page may hold fewer
            // items while cursor and hasMore still come from the response.
            val dataList = pageCollections.list.mapNotNull { collection ->
                CollectionModelFactory.create(
                    collection,
                    collectionsMap,
                    storiesMap,
                    usersMap,
                    attachedUsersMap,
                    pendingStoriesMap
                )
            }

        return PageResult(
            dataList,
            pageCollections.cursor,
            pageCollections.hasMore
        )
    }

    companion object {
        fun createArguments(config: RoleDiscussImageConfig, type: String): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("bundle_extra_data", config)
            bundle.putString("bundle_type", type)
            return bundle
        }
    }
}
