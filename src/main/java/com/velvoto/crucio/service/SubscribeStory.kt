/*
 * Sends a subscribe or unsubscribe request for a collection and drops any upstream failure through
 * an empty catch, so no exception from the request reaches the caller.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.CollectionApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

suspend fun subscribeStory(collectionUuid: String, isSubscribe: Boolean) {
    CollectionApi
        .subscribe(collectionUuid, isSubscribe)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect {
            // String resource id of the toast shown on success
            ToastUtil.showToast(2131888267)
        }
}
