/*
 * Wraps a response flow so that collecting it yields, for each response, the filtered character
 * list built by AugcApiCreatePreflightCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCharacterBean as StoryCharacter
import okhttp3.Response

internal class AugcApiCreatePreflightFlow(
    private val flow: Flow<Response>
) : Flow<List<StoryCharacter>> {
    override suspend fun collect(collector: FlowCollector<List<StoryCharacter>>) {
        flow.collect(AugcApiCreatePreflightCollector(collector))
    }
}
