package com.velvoto.crucio.feature.storylist.readlog

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryPageResponse

// Converts each page response with the repository's converter before passing it on.
class ReadLogMappingCollector(
    private val downstream: FlowCollector<Any>,
    private val repository: ReadLogPageRepository,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The unchecked cast throws ClassCastException if the upstream emits anything other than a
        // StoryPageResponse.
        val response = value as StoryPageResponse
        val convertedData = repository.converter.merge(response)
        downstream.emit(convertedData)
    }
}
