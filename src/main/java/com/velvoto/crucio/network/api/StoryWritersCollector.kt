/*
 * Parses each HTTP response into a UserList and emits it to the wrapped collector in the order
 * responses arrive.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UserList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryWritersCollector(
    private val collector: FlowCollector<UserList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An exception here stops the downstream emit for this response.
        val list = ResponseParser.parse(value, UserList::class.java)
        collector.emit(list)
    }
}
