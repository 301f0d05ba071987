package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.RoleCardsResponse

/**
 * A user's role cards (/v11/users/{uid}/role-cards) in the form of the self role-card list
 * (collections, cards, roles), which is what the profile's role-card page pages over;
 * [UserApi.roleCards] reads the same path as the role detail's card list.
 */
suspend fun UserApi.getRoleCards(uid: String): Flow<RoleCardsResponse> {
    val request = ApiUrl.builder("/v11/users/$uid/role-cards").get()
    return SelfRoleCardsMapFlow(SkyHttpClient.execute(request)).map { it as RoleCardsResponse }
}
