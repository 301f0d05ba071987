/*
 * Adapts a Flow of Responses into a Flow of RoleCards. Each collect collects upstream again
 * through a new UserApiRoleCardsCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleCards

class UserApiRoleCardsFlow(val upstream: Flow<Response>) : Flow<RoleCards> {
    override suspend fun collect(collector: FlowCollector<RoleCards>) {
        upstream.collect(UserApiRoleCardsCollector(collector))
    }
}
