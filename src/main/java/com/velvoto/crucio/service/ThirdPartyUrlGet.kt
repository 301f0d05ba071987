/*
 * Issues the request built from url through SkyHttp only for its side effect: it runs on IO,
 * errors are dropped, and emitted results are drained unused.
 */
package com.velvoto.crucio.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import li.etc.skyhttpclient.SkyHttp
import unnamed.RequestBuilder

suspend fun thirdPartyUrlGet(url: String) {
    val request = RequestBuilder(url, null).get()

    SkyHttp.execute(request)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
