package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response
import unnamed.StoryDialog

class StoryDialogsFlow(val upstream: Flow<Response>) : Flow<StoryDialog> {
  /**
   * Every upstream response is passed through DialogsFlowCollector, which decodes the story's
   * dialogs, before reaching the given collector.
   */
  override suspend fun collect(collector: FlowCollector<StoryDialog>) {
    @Suppress("UNCHECKED_CAST")
    upstream.collect(DialogsFlowCollector(collector as FlowCollector<Any?>))
  }
}
