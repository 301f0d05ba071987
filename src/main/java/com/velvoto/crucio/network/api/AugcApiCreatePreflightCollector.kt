/*
 * Emits the characters of the preflight's selected story, narrowed to those whose uuids the
 * response lists as available.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.UgcCharacterBean as StoryCharacter
import okhttp3.Response
import unnamed.AugcCreateStoryPreflightResponse as PreflightResponse

internal class AugcApiCreatePreflightCollector(
    private val collector: FlowCollector<List<StoryCharacter>>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val preflight = ResponseParser.parse(value, PreflightResponse::class.java)
        // Throws IllegalArgumentException, which ends the flow, when no listed story has the
        // matching uuid.
        val ugcStory = requireNotNull(preflight.ugcStories.firstOrNull { it?.uuid == preflight.ugcStoryUuid })
        // Keep only the story's characters that the server reports as available.
        val availableUuids = preflight.availableCharacterUuids.toSet()
        // The story's character order is kept: characters A, B, C with available [C, A] emit [A,
        // C].
        val characters = ugcStory.characters.filter { availableUuids.contains(it.uuid) }
        collector.emit(characters)
    }
}
