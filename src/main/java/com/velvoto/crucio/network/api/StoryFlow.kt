/*
 * Parses each response and emits the story whose uuid equals the response's current story uuid,
 * paired with its interactive info and the background list.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AugcStoryModel as AugcStoryItem
import unnamed.AugcStoryResponse as UgcStoryResponse

internal class StoryFlow(
    private val source: Flow<Response>
) : Flow<AugcStoryItem> {

    override suspend fun collect(collector: FlowCollector<AugcStoryItem>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<AugcStoryItem>
    ) : FlowCollector<Response> {

        override suspend fun emit(value: Response) {
            val storyResponse = ResponseParser.parser.parse(value, UgcStoryResponse::class.java)
            // firstOrNull takes the first match if uuids repeat; requireNotNull throws
            // IllegalArgumentException when none matches, ending collection.
            val story = requireNotNull(storyResponse.ugcStories.firstOrNull { story ->
                story.uuid == storyResponse.currentUgcStoryUuid
            })
            // The interactive info is matched by storyUuid against the same current uuid, so both
            // lookups must succeed.
            val interactive = requireNotNull(storyResponse.ugcAiInteractiveStoryInfos.firstOrNull { interactive ->
                interactive.storyUuid == storyResponse.currentUgcStoryUuid
            })
            val backgrounds = storyResponse.multipleBackgroundInfos
            collector.emit(AugcStoryItem(story, interactive, backgrounds))
        }
    }
}
