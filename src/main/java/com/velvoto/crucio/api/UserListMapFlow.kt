/*
 * Adapts a flow of Response into a flow of UserListData by collecting the upstream through a
 * UserListMapCollector built around each collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.UserListData

class UserListMapFlow(private val upstream: Flow<Response>) : Flow<UserListData> {
    override suspend fun collect(collector: FlowCollector<UserListData>) {
        upstream.collect(UserListMapCollector(collector))
    }
}
