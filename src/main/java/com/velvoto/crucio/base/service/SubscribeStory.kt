/*
 * Sends a subscribe or unsubscribe request for a collection on the IO dispatcher and passes each
 * emitted result to SubscribeStoryCollector.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.CollectionApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * 订阅/取消订阅故事，失败时静默处理
 */
suspend fun subscribeStory(collectionUuid: String, isSubscribe: Boolean) {
    CollectionApi.subscribe(collectionUuid, isSubscribe)
        .flowOn(Dispatchers.IO)
        // 忽略所有错误
        .catch { }
        .collect(SubscribeStoryCollector)
}
