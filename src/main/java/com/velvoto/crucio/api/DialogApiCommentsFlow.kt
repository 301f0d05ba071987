/*
 * Wraps an upstream Response flow so that each collection passes every response to
 * DialogApiCommentsCollector, which emits parsed comment pages typed as Any.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 收集上游 Response，交给 DialogApiCommentsCollector 解析为 CommentsPageData 后向下游发射。
 */
class DialogApiCommentsFlow(private val flow: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            DialogApiCommentsCollector(collector)
        )
    }
}
