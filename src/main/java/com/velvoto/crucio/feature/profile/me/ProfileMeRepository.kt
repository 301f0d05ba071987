package com.velvoto.crucio.feature.profile.me

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.api.FansValueApi
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.supervisorScope
import unnamed.ProfileFullData

/**
 * Every fetch asks only for the first page (offset or cursor null) with a page size of 10.
 */
class ProfileMeRepository {
    // 获取全量数据
    suspend fun fetchFullData(uuid: String, defaultModel: ProfileFullData, errorHandler: ProfileMeFetchErrorHandler): ProfileFullData? {
        // supervisorScope lets one failed child request fail without cancelling the rest, so
        // partial profile data can still be assembled.
        return supervisorScope {
            // mainModel is handed this scope, the default model and the error handler, and its
            // result is returned directly, so null is possible.
            mainModel(defaultModel, uuid, errorHandler, this@ProfileMeRepository)
        }
    }

    // 获取用户的故事记录
    suspend fun fetchReadLogs() = ReadLogFlow(ProfileApi.storiesPage(limit = 10, url = "/v6/profile/read_log", offset = null))

    // 获取用户的捡小怪收藏
    suspend fun fetchPickCollection(uuid: String?) = PickCollectionFlow(FansValueApi.fetchUserCollectionFansValues(limit = 10, userUUID = uuid, offset = null))

    // 获取用户的圈子收藏
    suspend fun fetchUgcCollection() = UgcCollectionFlow(UgcApi.getCollectionMinePage(offset = null, limit = 10))

    // 获取用户的AI角色喜欢
    suspend fun fetchAiCharacterLikes() = AiCharacterLikesFlow(AiCharacterApi.fetchAiCharacterLikes(offset = null, limit = 10))

    // 获取用户的AI角色
    suspend fun fetchAiCharacters() = AiCharactersFlow(AiCharacterApi.fetchAiCharacters(offset = null, limit = 10))

    // 获取用户的AI聊天
    suspend fun fetchAiChats() = AiChatsFlow(AiChatApi.getChats(limit = 10, offset = null, type = "single"))

    // 获取用户关注的角色
    suspend fun fetchFollowRoles(uuid: String?) = FollowRolesFlow(ProfileApi.profileFollowingRoles(limit = 10, uuid = uuid, cursor = null))
}
