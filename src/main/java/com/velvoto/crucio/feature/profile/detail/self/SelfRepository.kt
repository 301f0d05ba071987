/*
 * Holds the current user's profile-page data and refreshes it from several APIs. getProfile first
 * re-reads the signed-in user, then starts the list fetches in parallel inside a supervisor scope
 * and emits once after all of them finish. fetchEntrances passes each response to setProfileData,
 * which fills the profile, stats, labels, ranks and honors fields. clearIfUserChanged resets every
 * cached field and list when the auth store's user no longer matches currentUser.
 */
package com.velvoto.crucio.feature.profile.detail.self

import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.PickApi
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.feature.story.story.data.StoryDataStore
import pd.EntranceListResponse
import pd.UserInfo
import tc.BadgeWall
import tc.ProfileStats
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single

class SelfRepository {

    var profile: BadgeWall? = null
        private set
    var stats: ProfileStats? = null
        private set
    private var labels: List<*>? = null
    var ranks: List<*>? = null
        private set
    var honors: List<*>? = null
        private set

    var loaded = false

    /**
     * Synchronized wrappers make single add or clear calls thread-safe, but iterating over them
     * still needs a lock on the list itself.
     */
    val works: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    val followRoles: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    val pickCollections: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    val ugcCollections: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    val aiChats: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    val entrances: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    val readLogs: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    private val storyData = StoryDataStore()
    private val fetchErrorHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Read once at construction and updated only by getProfile and clearIfUserChanged, so it can
     * lag behind the auth store until one of them runs.
     */
    var currentUser: UserInfo? = AuthStore.instance().getUser()
        private set
    val isLoggedOut: Boolean get() = currentUser == null

    fun setProfileData(response: EntranceListResponse) {
        profile = response.profile
        stats = response.stats
        labels = response.labels
        ranks = response.ranks
        honors = response.honors
    }

    suspend fun getProfile(): Flow<Unit> = flow {
        if (!isLoggedOut) {
            currentUser = try {
                UserApi.currentUserProfile().single().user
            } catch (e: ApiResponseException) {
                // Only this type and code pair logs the user out and continues in the logged-out
                // state. Any other API error leaves the flow, so none of the fetches below start.
                if (e.type == 4 && e.code == 1) {
                    AuthStore.instance().logout()
                    null
                } else {
                    throw e
                }
            }
            // Stops here if the collector was cancelled during the user request, before any child
            // fetches are launched.
            currentCoroutineContext().ensureActive()
        }

        // Waits for every launched child. Each child's handler ignores its exception, so one
        // failed fetch neither cancels its siblings nor stops the emit.
        supervisorScope {
            launch(fetchErrorHandler) { fetchEntrances().single() }
            launch(fetchErrorHandler) { fetchReadLog().single() }
            launch(fetchErrorHandler) { fetchAiChats().single() }
            launch(fetchErrorHandler) { fetchUgcCollection().single() }
            // Both of these requests need a uid, so they are skipped when logged out, including
            // right after the logout above.
            currentUser?.uid?.let { uid ->
                launch(fetchErrorHandler) { fetchFollowRoles(uid).single() }
                launch(fetchErrorHandler) { fetchPickCollection(uid).single() }
            }
        }
        emit(Unit)
    }

    suspend fun svipRegisterReward(): Flow<Unit> = flow {
        ProfileApi.svipRegisterReward().single()
        // The flow emits nothing. single throws if the entrances request does not produce exactly
        // one response.
        fetchEntrances().single()
    }

    /**
     * Drops the cached profile data when the signed-in user is no longer the one it was loaded for.
     * Returns true if the data was dropped.
     */
    fun clearIfUserChanged(): Boolean {
        val newUser = AuthStore.instance().getUser()
        // Two nulls count as the same user, so this returns false. Going from uid A to uid B
        // clears everything and returns true.
        if (newUser?.uid == currentUser?.uid) {
            return false
        }
        stats = null
        labels = null
        ranks = null
        honors = null
        currentUser = newUser
        profile = null
        works.clear()
        aiChats.clear()
        followRoles.clear()
        pickCollections.clear()
        ugcCollections.clear()
        entrances.clear()
        readLogs.clear()
        return true
    }

    suspend fun fetchAiChats() = AiApi.aiChats(null, 10)

    /**
     * Each emitted response overwrites all five profile fields, including with nulls.
     */
    suspend fun fetchEntrances(): Flow<Unit> = UserApi.entrances(isLoggedOut).map { setProfileData(it) }

    suspend fun fetchFollowRoles(uuid: String) = ProfileApi.followRoles(uuid, null, 10)

    suspend fun fetchPickCollection(uuid: String) = PickApi.pickCollections(uuid, null, 10)

    suspend fun fetchReadLog() = ProfileApi.readLogs(null, 10)

    suspend fun fetchUgcCollection() = UgcApi.ugcCollections(null, 10)
}
