/*
 * Wraps a Response flow as a SelfRoleCards flow. Every collect collects upstream again through a
 * fresh UserApiSelfRoleCardsCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.SelfRoleCards

class UserApiSelfRoleCardsFlow(val upstream: Flow<Response>) : Flow<SelfRoleCards> {
    override suspend fun collect(collector: FlowCollector<SelfRoleCards>) {
        upstream.collect(UserApiSelfRoleCardsCollector(collector))
    }
}
