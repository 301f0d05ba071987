package com.velvoto.crucio.ui.web

import app.jsbridge.JsBridge
import com.velvoto.crucio.api.JsBridgeApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.jsbridge.bean.JsBridgeMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonObject
import unnamed.JsNetRequestBean
import unnamed.JsonHolder

/**
 * net.request: runs the page's request through JsBridgeApi and answers under the call's handler id,
 * with the response data as JSON, or with the error message and api code.
 */
internal suspend fun executeNetRequest(jsBridgeBean: JsBridgeMessage, presenter: BaseWebViewPresenter) {
    flow {
        val request = JsonHolder.json.decodeFromString(JsNetRequestBean.serializer(), jsBridgeBean.data)
        val data = JsBridgeApi.netRequest(request).single().data
        emit(data?.let { JsonHolder.json.encodeToString(JsonObject.serializer(), it) })
    }.flowOn(Dispatchers.IO)
        .catchApiError { message: String, apiCode: Int ->
            JsBridge.sendError(presenter.webView, jsBridgeBean.handlerId, message, apiCode)
        }
        .collect {
            JsBridge.sendMessageWith(presenter.webView, jsBridgeBean.handlerId, it)
        }
}
