/*
 * Turns upstream HTTP responses into game-mode responses; each collection passes the upstream
 * through a GameInfoDecoder wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcStoryGameModeResponse

class FetchGameInfoFlow(
  @JvmField val upstream: Flow<Response>
) : Flow<UgcStoryGameModeResponse?> {
  override suspend fun collect(collector: FlowCollector<UgcStoryGameModeResponse?>) {
    upstream.collect(GameInfoDecoder(collector))
  }
}
