/*
 * Sends a GET request to the given URL on the IO dispatcher and collects the resulting flow
 * without using any emitted value.
 */
package com.velvoto.crucio.base.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import li.etc.skyhttpclient.HttpClient
import unnamed.RequestBuilder

/**
 * 请求三方链接，忽略结果与错误
 */
suspend fun thirdPartyUrlGet(url: String) {
    HttpClient
        .execute(RequestBuilder(url, null).get())
        .flowOn(Dispatchers.IO)
        // 忽略错误事件
        .catch { }
        .collect()
}
