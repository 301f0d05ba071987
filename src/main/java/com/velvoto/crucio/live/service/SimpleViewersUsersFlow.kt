/*
 * Presents an untyped flow as lists of users, routing each collection through a
 * SimpleViewersUsersCollector that also updates the online count.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.User

class SimpleViewersUsersFlow(
    private val flow: Flow<Any>,
    private val repository: LiveManagerRepository,
) : Flow<List<User>> {
    override suspend fun collect(collector: FlowCollector<List<User>>) {
        flow.collect(SimpleViewersUsersCollector(collector, repository))
    }
}
