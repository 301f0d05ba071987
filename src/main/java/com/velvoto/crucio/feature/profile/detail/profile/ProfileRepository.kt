package com.velvoto.crucio.feature.profile.detail.profile

import android.os.Bundle
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import unnamed.MilerexButtonInfo
import unnamed.UserBadgeWallBean
import unnamed.UserBean

/**
 * The data behind [ProfileFragment] for the user in "bundle_uuid": the user, their badge wall and
 * milerex button (the user's entrances) and the tab keys of their pages.
 */
class ProfileRepository(arguments: Bundle) {
    val userUuid: String = arguments.getString("bundle_uuid").orEmpty()

    /** Whether the profile shown is the signed-in user's own. */
    val isSelf: Boolean
        get() = userUuid.isNotEmpty() && userUuid == AuthStore.instance.userId

    var userInfo: UserBean? = null
        private set

    /** The badge wall shown under the name. */
    var profileDetail: UserBadgeWallBean? = null
        private set

    var milerex: MilerexButtonInfo? = null
        private set

    var defaultTabIndex: Int = 0
        private set

    var tabKeys: List<String>? = null
        private set

    /**
     * Fetches the user (its failure reaches the collector), the entrances and the tabs, then
     * emits the tabs' error message, empty when the tabs loaded.
     */
    suspend fun fetchProfile(): Flow<String> = flow {
        val user = UserApi.getUser(userUuid).first()
        val entrances = runCatching { UserApi.userEntrances(userUuid).firstOrNull() }.getOrNull()
        var errorMessage: String? = null
        val keys = try {
            val response = ProfileApi.profileTabs(userUuid).first().toApiResponse<JsonObject>()
            val data = response.data
            if (data == null) {
                errorMessage = response.message
                null
            } else {
                val list = (data["tabs"] as? JsonArray).orEmpty().mapNotNull { tab ->
                    when (tab) {
                        is JsonPrimitive -> tab.contentOrNull
                        is JsonObject -> (tab["type"] as? JsonPrimitive)?.contentOrNull
                        else -> null
                    }
                }
                defaultTabIndex = (data["default_tab"] as? JsonPrimitive)?.let { default ->
                    default.intOrNull ?: list.indexOf(default.contentOrNull).takeIf { it >= 0 }
                } ?: 0
                list
            }
        } catch (e: Exception) {
            errorMessage = e.message
            null
        }
        userInfo = user
        profileDetail = entrances?.userBadgeWall
        milerex = entrances?.milerexButtonInfo
        tabKeys = keys
        emit(errorMessage.orEmpty())
    }

    /** Reloads the milerex button from the user's entrances. */
    suspend fun fetchMilerex(): Flow<Unit> = flow {
        milerex = UserApi.userEntrances(userUuid).first().milerexButtonInfo
        emit(Unit)
    }

    /** Takes this profile's user from the changed users; true when it was among them. */
    fun updateUsers(users: Map<String, UserBean>): Boolean {
        val user = users[userUuid] ?: return false
        userInfo = user
        return true
    }

    companion object {
        fun createArguments(userUuid: String): Bundle = Bundle().apply {
            putString("bundle_uuid", userUuid)
        }
    }
}
