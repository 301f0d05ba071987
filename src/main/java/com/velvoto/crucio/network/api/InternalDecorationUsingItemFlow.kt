/*
 * Reduces each response to the current user: the wrapper's data holds a user list and the current
 * user's uuid, and the matching user is emitted, or null.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationUsingItemResponse as ItemUsers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.UserBean as User

class InternalDecorationUsingItemFlow(private val upstream: Flow<Response>) : Flow<User?> {
    override suspend fun collect(collector: FlowCollector<User?>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<User?>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // Null data, an empty list or no uuid match all yield null; with duplicate uuids, find
            // returns the first match.
            val result = ResponseParser.parser.parseWrapper(value, ItemUsers::class.java).data?.let {
                it.users.find { u -> u.uuid == it.currentUserUuid }
            }
            collector.emit(result)
        }
    }
}
