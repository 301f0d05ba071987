package unnamed

/**
 * What WebViewJsBridge.handleAction dispatches a page's bridge call to (WebView2JsBridge).
 */
interface JsBridgeHost
