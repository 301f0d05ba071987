package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.UgcAuthorSaysBean

/**
 * Each emission of the source is handed to AuthorSaysCollector wrapping the downstream
 * collector, which receives the parsed author's note (UgcApi.getAuthorSays reads its data).
 */
class AuthorSaysFlow(@JvmField val source: Flow<Response>) : Flow<ApiResponse<UgcAuthorSaysBean?>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<UgcAuthorSaysBean?>>) {
        this.source.collect(AuthorSaysCollector(collector))
    }
}
