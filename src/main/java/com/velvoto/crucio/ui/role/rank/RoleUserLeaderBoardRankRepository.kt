/*
 * Loads a role, its cards and its boost leaderboard pages through CollectionApi as Flows, using
 * identifiers read from a Bundle. Each fetch uses the character uuid when it is non-empty and
 * otherwise the role uuid. If both are empty, the returned flow throws IllegalStateException when
 * collected. fetchData fills the shared role and cards state, so hasRole, hasCards and
 * findExtraDataIndex only reflect loaded data after it has run. Parsing a leaderboard page also
 * updates total and currentUser as a side effect.
 */
package com.velvoto.crucio.ui.role.rank

import android.os.Bundle
import com.velvoto.crucio.network.api.CollectionApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import li.etc.paging.common.PagingData
import unnamed.RoleUserLeaderBoardRankResponse as BoostLeaderBoardResponse
import unnamed.RoleDetailCardResponse
import unnamed.CollectionRole
import unnamed.RoleCard
import unnamed.RoleDetailResponse as RoleResponse
import unnamed.RoleUserLeaderBoard as RankItem
import kotlin.math.max
import unnamed.User

class RoleUserLeaderBoardRankRepository(bundle: Bundle) {
    private val extraData = bundle.getString("bundle_extra_data") ?: ""
    val characterUuid = bundle.getString("bundle_character_uuid") ?: ""
    lateinit var role: CollectionRole

    var roleUuid = bundle.getString("bundle_role_uuid") ?: ""
        private set

    var currentUser: User? = null
        private set
    var total = 0L
        private set
    val cards = mutableListOf<RoleCard>()

    /**
     * Collects each API flow with single, so that flow must emit exactly one value. Cards are
     * reloaded only when cardCount is positive; otherwise the previous list is kept. The
     * ensureActive checks let cancellation stop the flow before cards are replaced or Unit is
     * emitted.
     */
    suspend fun fetchData(): Flow<Unit> {
        return flow {
            role = fetchRole().single()
            roleUuid = role.uuid
            if (role.cardCount > 0) {
                currentCoroutineContext().ensureActive()
                cards.clear()
                cards.addAll(fetchRoleCards().single())
            }
            currentCoroutineContext().ensureActive()
            emit(Unit)
        }
    }

    /**
     * The id branch is chosen when this is called, from the current uuids. Collecting the result
     * also stores the role in role and roleUuid through parseRole.
     */
    suspend fun fetchRole(): Flow<CollectionRole> {
        if (characterUuid.isNotEmpty()) {
            return CollectionApi.roleByCharacter(characterUuid).map {
                parseRole(it)
            }
        }
        if (roleUuid.isNotEmpty()) {
            return CollectionApi.role(roleUuid).map {
                parseRole(it)
            }
        }
        return flow {
            throw IllegalStateException("id 缺失")
        }
    }

    private suspend fun fetchRoleCards(): Flow<List<RoleCard>> {
        if (characterUuid.isNotEmpty()) {
            return CollectionApi.roleCardsByCharacter(characterUuid).map {
                parseCards(it)
            }
        }
        if (roleUuid.isNotEmpty()) {
            return CollectionApi.roleCards(roleUuid).map {
                parseCards(it)
            }
        }
        return flow {
            throw IllegalStateException("id 缺失")
        }
    }

    /**
     * The same character-then-role fallback applies here; cursor is passed through to the API and
     * to parsePage, where null means the first page.
     */
    suspend fun getPageData(cursor: String?): Flow<Pair<List<RankItem>?, PagingData<List<RankItem>>>> {
        if (characterUuid.isNotEmpty()) {
            return CollectionApi.roleByCharacterBoostLeaderBoard(characterUuid, cursor).map {
                parsePage(cursor, it)
            }
        }

        if (roleUuid.isNotEmpty()) {
            return CollectionApi.roleBoostLeaderBoard(roleUuid, cursor).map {
                parsePage(cursor, it)
            }
        }
        return flow {
            throw IllegalStateException("id 缺失")
        }
    }

    /**
     * Becomes true once role has been assigned, either by fetchData or by collecting fetchRole.
     */
    fun hasRole(): Boolean {
        return ::role.isInitialized
    }

    fun hasCards(): Boolean {
        return cards.isNotEmpty()
    }

    /**
     * Returns the index of the card whose uuid equals extraData, or 0 in every other case. For
     * example, a match at position 2 gives 2. No cards, an empty extraData or no match gives 0,
     * because the unmatched -1 is clamped by max.
     */
    fun findExtraDataIndex(): Int {
        if (!hasCards() || extraData.isEmpty()) {
            return 0
        }
        var index = -1
        for ((i, card) in cards.withIndex()) {
            if (card.uuid == extraData) {
                index = i
                break
            }
        }
        return max(0, index)
    }

    /**
     * Orders cards by the uuids in cardPage.list and drops uuids with no matching card; with
     * duplicate card uuids, associateBy keeps the last one.
     */
    private fun parseCards(response: RoleDetailCardResponse): List<RoleCard> {
        val cardMap = response.cards.associateBy { it.uuid }
        return response.cardPage.list.mapNotNull { cardMap[it] }
    }

    private fun parseRole(response: RoleResponse): CollectionRole {
        role = response.currentRole
        roleUuid = role.uuid
        return role
    }

    private fun parsePage(
        cursor: String?,
        response: BoostLeaderBoardResponse,
    ): Pair<List<RankItem>?, PagingData<List<RankItem>>> {
        val userMap = response.users.associateBy { it.uuid }
        response.boostInfoBean?.let { rankMark ->
            total = rankMark.boostValue
            currentUser = userMap[rankMark.userUuid]
        }
        val pageInfo = response.page
        // Keeps only entries whose user is present and has a boost value, so the result can be
        // shorter than page.list.
        val parseList = pageInfo.list.mapNotNull {
            userMap[it]?.let { user ->
                response.boostValues[user.uuid]?.let {
                    RankItem(it, user)
                }
            }
        }

        // On the first page the top three entries are split off from the rest
        var firstPage: List<RankItem>? = null
        // With 5 parsed items, the head holds items 0 to 2 and the rest holds items 3 and 4. With
        // 2 items, the head holds both and the rest is empty. Later pages return a null head. The
        // subList results are views backed by parseList.
        val restPageList = if (cursor == null) {
            val headListItems = if (parseList.size <= 3) {
                ArrayList(parseList)
            } else {
                parseList.subList(0, 3)
            }
            firstPage = headListItems
            if (parseList.size <= 3) {
                mutableListOf()
            } else {
                parseList.subList(3, parseList.size)
            }
        } else {
            parseList
        }

        // Paging state uses the response cursor and hasMore unchanged.
        return firstPage to PagingData(restPageList, pageInfo.cursor, pageInfo.hasMore)
    }
}
