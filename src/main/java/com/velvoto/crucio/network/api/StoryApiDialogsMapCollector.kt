package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import app.story.DialogList
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiDialogsMapCollector(private val collector: FlowCollector<DialogList>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Every response yields one emission, and a throw here stops any further responses.
        val data = ResponseParser.parseData(value, DialogList::class.java)
        collector.emit(data)
    }
}
