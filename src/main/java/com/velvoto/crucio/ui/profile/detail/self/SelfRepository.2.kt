/*
 * Keeps the signed-in user's profile page data in memory and reloads it from several APIs.
 * getProfile first refreshes the login profile and logs out on one specific error. It then runs
 * parallel fetches inside a supervisor scope: most of them replace one synchronized list, and the
 * entrances fetch fills the header fields through applyResponse. An empty exception handler
 * swallows each child's failure so its siblings still finish, and the flow emits once after all
 * children end. checkAccountChanged wipes every field when the stored user's uuid no longer
 * matches account.
 */
package com.velvoto.crucio.ui.profile.detail.self

import character.AiCharacter
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.PickApi
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.ui.story.story.data.StoryDataCache
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import pickuser.PickUserCollectionModel
import profile.BadgeWall
import profile.SpecialItem
import profile.SvipInfo
import unnamed.RoleBean as Role
import unnamed.StoryComposite
import ugc.ProfileHeader
import app.user.UserHomeInfo
import app.user.UserProfile
import unnamed.AiCharacter

class SelfRepository {

    /**
     * Read once at construction; later replaced by checkAccountChanged and getProfile.
     */
    var account: UserProfile? = AuthStore.getInstance().getUser()
        private set

    // 数据
    var user: SvipInfo? = null
        private set
    private var userTags: List<Any>? = null
    var profile: BadgeWall? = null
        private set

    var followers: List<SpecialItem>? = null
        private set
    var followings: List<SpecialItem>? = null
        private set

    /**
     * Each list is filled by its own launched coroutine with a clear followed by addAll, so it is
     * written from child coroutines while the UI may read it.
     */
    val ugcList: MutableList<ProfileHeader> = Collections.synchronizedList(ArrayList())
    val pickList: MutableList<PickUserCollectionModel> = Collections.synchronizedList(ArrayList())
    val pickItems: MutableList<StoryComposite> = Collections.synchronizedList(ArrayList())
    val roleList: MutableList<Role> = Collections.synchronizedList(ArrayList())
    val primaryCollection: MutableList<AiCharacter> = Collections.synchronizedList(ArrayList())
    val secondaryCollection: MutableList<AiCharacter> = Collections.synchronizedList(ArrayList())
    private val entranceCache = StoryDataCache()
    /**
     * Ignores failures of the launched fetch children; with supervisorScope, one failed child does
     * not cancel the others.
     */
    private val fetchErrorHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Passed to the entrances request and decides whether getProfile refreshes the login first.
     */
    private val isAnonymous: Boolean get() = account == null

    /**
     * Copies five fields of the home info response; only fetchEntrances calls it.
     */
    private fun applyResponse(response: UserHomeInfo) {
        profile = response.badgeWall
        user = response.svip
        userTags = response.specialEntrances
        followers = response.specialMineItems
        followings = response.specialOtherItems
    }

    fun checkAccountChanged(): Boolean {
        val newUser = AuthStore.getInstance().getUser()
        // Null-safe comparison: anonymous to anonymous counts as unchanged, while logging in,
        // logging out or switching users all clear the data and return true.
        if (newUser?.uuid != account?.uuid) {
            user = null
            userTags = null
            followers = null
            followings = null
            account = newUser
            profile = null
            ugcList.clear()
            roleList.clear()
            pickList.clear()
            pickItems.clear()
            primaryCollection.clear()
            secondaryCollection.clear()
            return true
        }
        return false
    }

    suspend fun getProfile(): Flow<Unit> = flow {
        if (!isAnonymous) {
            try {
                val result = UserApi.updateLoginProfile().single()
                // The server's copy replaces the cached account, so the uuid read below reflects
                // it.
                account = result.user
            } catch (e: ApiResponseException) {
                // Only this error (type 4, code 1) logs the user out; any other is rethrown
                if (e.type == 4 && e.code == 1) {
                    AuthStore.getInstance().logout()
                    account = null
                } else {
                    throw e
                }
            }
            // Stops before launching fetches if the collector was cancelled during the login call.
            currentCoroutineContext().ensureActive()
        }
        supervisorScope {
            // Read after the login step, so a logout in the catch skips the role and pick fetches;
            // anonymous users get only entrances, read log and ugc.
            val userUuid = account?.uuid
            launch(fetchErrorHandler) { fetchEntrances().single() }
            launch(fetchErrorHandler) {
                val list = fetchReadLog().single()
                pickItems.clear()
                pickItems.addAll(list)
            }
            launch(fetchErrorHandler) {
                val list = fetchUgcCollection().single()
                ugcList.clear()
                ugcList.addAll(list)
            }
            if (userUuid != null) {
                launch(fetchErrorHandler) {
                    val list = fetchFollowRoles(userUuid).single()
                    roleList.clear()
                    roleList.addAll(list)
                }
                launch(fetchErrorHandler) {
                    val list = fetchPickCollection(userUuid).single()
                    pickList.clear()
                    pickList.addAll(list)
                }
            }
        }
        // Reached only after supervisorScope returns, that is, after every launched fetch has
        // completed or failed.
        emit(Unit)
    }

    /**
     * Claims the reward, then reloads entrances so the svip and badge fields update; it emits
     * nothing, and an error from either call reaches the collector.
     */
    suspend fun svipRegisterReward(): Flow<Unit> = flow {
        ProfileApi.svipRegisterReward().single()
        fetchEntrances().single()
    }

    private suspend fun fetchEntrances(): Flow<Unit> {
        return UserApi.getEntrances(isAnonymous).map { api ->
            applyResponse(api)
        }
    }

    /**
     * Keeps only stories with isPublic == 1 and stores each kept one in entranceCache as a side
     * effect of mapping.
     */
    private suspend fun fetchReadLog(): Flow<List<StoryComposite>> {
        return ProfileApi.profileReadLog(null, 10).map { api ->
            api.stories.map {
                StoryComposite.from(it, api.stat)
            }.filter {
                it.story.isPublic == 1
            }.onEach {
                entranceCache.cache(it)
            }
        }
    }

    /**
     * Drops stories with no entry in the stats map keyed by uuid; for example, 10 public stories
     * with 8 matching stats yield 8 headers.
     */
    private suspend fun fetchUgcCollection(): Flow<List<ProfileHeader>> {
        return UgcApi.collectionMinePage(null, 10).map { api ->
            val stats = api.stats
            api.stories
                .filter { it.isPublic == 1 }
                .mapNotNull { header ->
                    stats[header.uuid]?.let { stat ->
                        header.toProfileHeader(stat)
                    }
                }
        }
    }

    /**
     * Uses the same null and 10 arguments as the other list fetches; requires a uuid, so
     * getProfile calls it only for a signed-in account.
     */
    private suspend fun fetchFollowRoles(userUuid: String): Flow<List<Role>> {
        return ProfileApi.profileFollowingRoles(userUuid, null, 10).map { api ->
            api.roles
        }
    }

    private suspend fun fetchPickCollection(userUuid: String): Flow<List<PickUserCollectionModel>> {
        return PickApi.pickCollection(userUuid, null, 10).map { api ->
            api.collections
        }
    }
}
