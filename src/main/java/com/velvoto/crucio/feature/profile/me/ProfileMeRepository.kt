package com.velvoto.crucio.feature.profile.me

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.api.PickApi
import com.velvoto.crucio.api.CurrentUser2Api
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.checkDataNotNull
import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.single
import unnamed.AiCharacterComposite
import unnamed.FollowRolePageResponse
import unnamed.InvitePageResult
import unnamed.PickUserCollectionFansValuePageResponse
import unnamed.ProfileMeState
import unnamed.StoryPageResponse

/**
 * Every fetch asks only for the first page (offset or cursor null) with a page size of 10.
 */
class ProfileMeRepository {
    /**
     * Loads the self profile: Loading, then Loaded with the user, or Failed with the error's
     * message. A visitor (null uuid) has nothing to load. With verifyToken the logged-in user is
     * read (which the server answers only for a valid token) and stored in the saved profile,
     * otherwise the user is read by uuid.
     */
    fun getProfileMeFlow(uuid: String?, verifyToken: Boolean): Flow<ProfileMeLoadState> = flow {
        if (uuid == null) {
            emit(ProfileMeLoadState.Loaded(null))
            return@flow
        }
        emit(ProfileMeLoadState.Loading)
        val source = if (verifyToken) UserApi.fetchCurrentUser(updateCache = true) else UserApi.fetchUser(uuid)
        emitAll(source.map { ProfileMeLoadState.Loaded(it) })
    }.catch { emit(ProfileMeLoadState.Failed(it.message.orEmpty())) }

    // 获取全量数据
    suspend fun fetchFullData(uuid: String, defaultModel: ProfileMeState, errorHandler: (Throwable) -> Unit): ProfileMeState {
        // supervisorScope lets one failed child request fail without cancelling the rest, so
        // partial profile data can still be assembled.
        return supervisorScope {
            // mainModel is handed this scope, the default model and the error handler, and its
            // result is returned directly.
            mainModel(defaultModel, uuid, errorHandler, this@ProfileMeRepository)
        }
    }

    // 获取用户的故事记录
    suspend fun fetchReadLogs() = ReadLogFlow(ProfileApi.storiesPage(limit = 10, url = "/v6/profile/read_log", cursor = null).map { it.toApiResponse<StoryPageResponse>().checkDataNotNull() })

    // 获取用户的捡小怪收藏
    suspend fun fetchPickCollection(uuid: String?) = PickCollectionFlow(PickApi.userCollectionFansValues(count = 10, userUuid = checkNotNull(uuid), cursor = null) as Flow<PickUserCollectionFansValuePageResponse>)

    // 获取用户的圈子收藏
    suspend fun fetchUgcCollection() = UgcCollectionFlow(UgcApi.getCollectionMinePage(cursor = null, count = 10))

    // 获取用户的AI角色喜欢
    suspend fun fetchAiCharacterLikes() = AiCharacterLikesFlow(CurrentUser2Api.getAiCharacterLikes(cursor = null, count = 10).map {
        InvitePageResult(page = it.page, characters = it.aiCharacters, users = it.users)
    })

    // 获取用户的AI角色
    suspend fun fetchAiCharacters() = AiCharactersFlow(AiApi.getSelfAiCharacters(cursor = null, count = 10).map { (_, page) ->
        InvitePageResult(page = page.page, characters = page.aiCharacters, users = page.users)
    })

    // 获取用户的AI聊天
    suspend fun fetchAiChats() = AiChatsFlow(AiChatApi.getChats(count = 10, cursor = null, chatType = "single"))

    // 获取用户关注的角色
    suspend fun fetchFollowRoles(uuid: String?) = FollowRolesFlow(ProfileApi.profileFollowingRoles(limit = 10, uuid = checkNotNull(uuid), cursor = null).map {
        it.toApiResponse<FollowRolePageResponse>().checkDataNotNull()
    })
}

/**
 * Fills the state's character lists from the first page of the user's characters and of the
 * characters they liked, fetched side by side. A failed fetch goes to errorHandler and keeps the
 * default model's list.
 */
internal suspend fun CoroutineScope.mainModel(
    defaultModel: ProfileMeState,
    uuid: String,
    errorHandler: (Throwable) -> Unit,
    repository: ProfileMeRepository,
): ProfileMeState {
    val characters = async { fetchOrNull(errorHandler) { repository.fetchAiCharacters().single().first } }
    val likes = async { fetchOrNull(errorHandler) { repository.fetchAiCharacterLikes().single() } }
    return defaultModel.copy(
        aiCharacters = characters.await() ?: defaultModel.aiCharacters,
        aiCharacterLikes = likes.await() ?: defaultModel.aiCharacterLikes,
    )
}

private suspend fun fetchOrNull(
    errorHandler: (Throwable) -> Unit,
    block: suspend () -> List<AiCharacterComposite>,
): List<AiCharacterComposite>? = try {
    block()
} catch (e: kotlinx.coroutines.CancellationException) {
    throw e
} catch (e: Throwable) {
    errorHandler.invoke(e)
    null
}
