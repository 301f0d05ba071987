/*
 * Parses each HTTP response from the wrapped flow into a LikeResult with the shared parser.
 */
package com.velvoto.crucio.network.api

import unnamed.LikeBean as LikeResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response

/**
 * Nothing is parsed until a collector collects this flow.
 */
class ProfileApiStoriesPageFlow(private val flow: Flow<Response>) : Flow<LikeResult> by (flow.map {
    ResponseParser.parser.parse(it, LikeResult::class.java)
})
