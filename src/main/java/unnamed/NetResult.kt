package unnamed

/**
 * An event the web page's view model sends to its fragment (WebView2ViewModel.eventFlow): a
 * net.request answer or error, a share ready to open, or an image upload result.
 */
sealed interface NetResult

/** The same events under the name the fragment's collector uses. */
typealias ShareContent = NetResult
