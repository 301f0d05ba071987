/*
 * Hands page JavaScript bridge calls to the hosting fragment's view model. The two share actions
 * answer the page at once with an empty callback and then build their share UI. The request hands
 * its handler id to the view model along with the data.
 */
package com.velvoto.crucio.feature.web

import unnamed.JsBridgeBean
import unnamed.JsBridgeHost
import unnamed.WebView2EngineHost
import unnamed.WebViewJsBridge

class WebView2JsBridge(
    val engine: WebView2Engine,
    val callback: WebView2EngineHost
) : JsBridgeHost {
    /**
     * Resolved on every access by casting the host, so a callback that is not a
     * WebView2Fragment.FragmentHost throws ClassCastException here.
     */
    private val viewModel: WebView2ViewModel
        get() = (callback as WebView2Fragment.FragmentHost).fragment.viewModel

    /** action.openSharePanel: the share dialog, built from the page's data. */
    fun openSharePanel(bean: JsBridgeBean) {
        WebViewJsBridge.sendEmptyCallback(engine.webView, bean.handlerId)

        viewModel.buildShareDialog(bean.data)
    }

    /** action.share: shares straight away, without the panel. */
    fun share(bean: JsBridgeBean) {
        WebViewJsBridge.sendEmptyCallback(engine.webView, bean.handlerId)

        viewModel.buildShareEntity(bean.data)
    }

    /** net.request */
    fun request(bean: JsBridgeBean) {
        val handlerId = bean.handlerId
        val data = bean.data

        viewModel.netRequest(data, handlerId)
    }
}
