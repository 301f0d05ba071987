/*
 * Loads and holds one user's badge data, keyed by a uuid read from a Bundle built by
 * createArguments. fetchData first runs the milerex request, which sets targetUser,
 * milerexUserComposite and badgeIndex, then fetches badge users for the composite's badge into
 * badgeIds. milerexUserComposite is unset until that first request completes.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.os.Bundle
import com.velvoto.crucio.api.MilerexApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.CharacterBean
import unnamed.MilerexUserComposite

class MilerexUserBadgeRepository(bundle: Bundle) {
    companion object {
        fun createArguments(uuid: String): Bundle {
            return Bundle().apply { putString("bundle_uuid", uuid) }
        }
    }

    private val uuid: String = bundle.getString("bundle_uuid").orEmpty()
    lateinit var targetUser: CharacterBean
    lateinit var milerexUserComposite: MilerexUserComposite
    val badgeIds = mutableListOf<String>()
    /**
     * Stays -1 until the milerex data has loaded.
     */
    var badgeIndex: Int = -1

    /**
     * Returns false and leaves targetUser untouched when the map has no entry for uuid.
     */
    fun bindTargetUser(userMap: Map<String, CharacterBean>): Boolean {
        val user = userMap[uuid] ?: return false
        targetUser = user
        return true
    }

    suspend fun fetchData() = flow<Unit> {
        // 加载鱼塘数据
        fetchMilerexData().single()
        // The milerex request has already finished here, so a cancellation during it is noticed
        // before badgeIds is cleared and the second request starts.
        currentCoroutineContext().ensureActive()
        // Clearing here makes a repeated fetch replace the ids rather than append to them.
        badgeIds.clear()

        val badgeId = milerexUserComposite.userBadge().uuid()
        // 加载鱼塘有徽章用户
        val milerexBadgeUserList = MilerexApi.fetchBadgeUsers(badgeId, null, 3).single().users()
        for (item in milerexBadgeUserList) {
            badgeIds.add(item.badgeId())
        }
        // Emits only after both requests succeed.
        emit(Unit)
    }

    private suspend fun fetchMilerexData() = MilerexApi.fetchMilerexUserBadges(uuid).map { result ->
        val userMap = result.users().associateBy { it.uuid() }

        // Any requireNotNull failure here throws IllegalArgumentException, failing the whole flow.
        targetUser = requireNotNull(userMap[uuid])
        val defaultUserBadge = requireNotNull(result.userBadges().firstOrNull { it.uuid() == result.defaultUserBadgeUuid() })
        milerexUserComposite = MilerexUserComposite(defaultUserBadge, requireNotNull(userMap[defaultUserBadge.userUuid()]))

        // Assigned last, so badgeIndex changes from -1 only after the composite is built.
        badgeIndex = result.badgeIndex()
    }
}
