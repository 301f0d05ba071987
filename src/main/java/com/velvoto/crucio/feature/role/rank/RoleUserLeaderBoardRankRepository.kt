/*
 * Loads a role, its cards and pages of its boost leaderboard from CollectionRoleApi, looking them
 * up by the character uuid when the bundle has one and by the role uuid otherwise. fetchData
 * chains fetchRole and fetchRoleCards and keeps the results in role and roleCards, while applyRole
 * swaps roleUuid for the resolved role's uuid. getPageData turns each leaderboard response into
 * entries through buildRankData, which also records the viewer's own score and user. On the first
 * page the first three entries are split off for the header, and the rest go out with the paging
 * cursor in a ValueHolder. role is lateinit, so reading it before fetchData or applyRole assigns
 * it throws.
 */
package com.velvoto.crucio.feature.role.rank

import android.os.Bundle
import com.velvoto.crucio.api.CollectionRoleApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.RoleBean
import unnamed.RoleCardBean
import unnamed.RoleDetailCardResponse
import unnamed.RoleDetailResponse
import unnamed.RoleUserLeaderBoard
import unnamed.RoleUserLeaderBoardRankResponse
import unnamed.UserBean
import unnamed.ValueHolder

class RoleUserLeaderBoardRankRepository(bundle: Bundle) {
    // 角色UUID
    var roleUuid = bundle.getString("bundle_role_uuid") ?: ""

    // 角色卡UUID
    val characterUuid = bundle.getString("bundle_character_uuid") ?: ""

    // 扩展参数
    val extraData: String = bundle.getString("bundle_extra_data") ?: ""

    // 角色数据
    lateinit var role: RoleBean

    // 角色卡数据
    val roleCards = mutableListOf<RoleCardBean>()

    // 自己的得分和用户
    var selfScore: Long = 0L
    var selfUser: UserBean? = null

    /**
     * The role, then its cards when it has any (the ui twin's order); emits once both are in place.
     */
    suspend fun fetchData(): Flow<Unit> = flow {
        // single() throws if the API flow ends without a value or emits more than one, and that
        // failure reaches the collector.
        role = fetchRole().single()
        // With no cards nothing is fetched, and roleCards keeps whatever it held before.
        if (role.cardCount > 0) {
            val cards = buildCardList(fetchRoleCards().single())
            // The list is refilled in place rather than replaced, so anything holding this same
            // list object sees the new cards.
            roleCards.clear()
            roleCards.addAll(cards)
        }
        emit(Unit)
    }

    /**
     * The character uuid wins over the role uuid; with neither, a default RoleBean is emitted
     * without applyRole, so role and roleUuid stay untouched.
     */
    suspend fun fetchRole(): Flow<RoleBean> = when {
        characterUuid.isNotEmpty() -> CollectionRoleApi.roleByCharacter(characterUuid).map { applyRole(it) }
        roleUuid.isNotEmpty() -> CollectionRoleApi.role(roleUuid).map { applyRole(it) }
        else -> flow { emit(RoleBean()) }
    }

    /**
     * The cards response as it comes; roleUuid is resolved by fetchRole (applyRole), as in
     * RoleRankMapCollector.
     */
    suspend fun fetchRoleCards(): Flow<RoleDetailCardResponse> = when {
        characterUuid.isNotEmpty() -> CollectionRoleApi.roleCardsByCharacter(characterUuid).map { response ->
            return@map response
        }
        roleUuid.isNotEmpty() -> CollectionRoleApi.roleCards(roleUuid).map { response ->
            return@map response
        }
        else -> flow { emit(RoleDetailCardResponse()) }
    }

    /**
     * A null nextId asks for the first page; the fallback emits no header, no rows and no further
     * pages.
     */
    suspend fun getPageData(nextId: String?): Flow<Pair<List<RoleUserLeaderBoard>?, ValueHolder<List<RoleUserLeaderBoard>>>> = when {
        characterUuid.isNotEmpty() -> CollectionRoleApi.roleByCharacterBoostLeaderBoard(characterUuid, nextId).map {
            buildRankData(nextId, it)
        }
        roleUuid.isNotEmpty() -> CollectionRoleApi.roleBoostLeaderBoard(roleUuid, nextId).map {
            buildRankData(nextId, it)
        }
        else -> flow { emit(null to ValueHolder(emptyList<RoleUserLeaderBoard>(), null, false)) }
    }

    /**
     * Keeps the response's current role as [role] and its uuid as [roleUuid], so later calls by
     * role use the resolved role; returns the role.
     */
    fun applyRole(response: RoleDetailResponse): RoleBean {
        role = response.currentRole
        roleUuid = role.uuid
        return role
    }

    /** The response's cards in page order (see sortRolesByOrder). */
    fun buildCardList(response: RoleDetailCardResponse): MutableList<RoleCardBean> = sortRolesByOrder(response)

    fun buildRankData(
        nextId: String?,
        response: RoleUserLeaderBoardRankResponse
    ): Pair<List<RoleUserLeaderBoard>?, ValueHolder<List<RoleUserLeaderBoard>>> {
        // associateBy keeps the last user when uuids repeat.
        val users = response.users.associateBy { it.uuid }
        val page = response.page

        // 取出自己的得分和用户
        response.boostInfoBean?.let {
            selfScore = it.boostValue
            selfUser = users[it.userUuid]
        }

        // Order comes from page.list; a uuid with no user or no boost value is dropped, so
        // entities can be shorter than the page.
        val entities = page.list
            .mapNotNull { userUuid -> users[userUuid] }
            .mapNotNull { RoleUserLeaderBoard(response.boostValues[it.uuid] ?: return@mapNotNull null, it) }

        // First page only: 5 entries give a top of 3 and a rest of 2, while 2 entries all go to
        // the top with an empty rest.
        if (nextId == null) {
            if (entities.size <= 3) {
                val top = ArrayList(entities)
                val rest = mutableListOf<RoleUserLeaderBoard>()
                return top to ValueHolder(rest, page.cursor, page.hasMore)
            } else {
                // subList returns views backed by entities, not copies.
                val top = entities.subList(0, 3)
                val rest = entities.subList(3, entities.size)
                return top to ValueHolder(rest, page.cursor, page.hasMore)
            }
        }

        // Later pages return null for the top list, so the header keeps its first-page users.
        return null to ValueHolder(entities, page.cursor, page.hasMore)
    }

    companion object {
        /**
         * A uuid listed in the page but missing from cards is skipped, and one listed twice yields
         * its card twice.
         */
        fun sortRolesByOrder(response: RoleDetailCardResponse): MutableList<RoleCardBean> {
            val roleCardsMap = response.cards.associateBy { it.uuid }
            return response.cardPage.list.mapNotNull { roleCardsMap[it] }.toMutableList()
        }
    }
}
