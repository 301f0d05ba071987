/*
 * Cold flow of MomentPageResponse pages: each collect collects the wrapped Response flow once and
 * parses each element through MomentNewCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse as RemoveCommentView
import okhttp3.Response

class MomentNewFlow(private val flow: Flow<Response>) : Flow<RemoveCommentView> {

    override suspend fun collect(collector: FlowCollector<RemoveCommentView>) {
        flow.collect(MomentNewCollector(collector))
    }
}
