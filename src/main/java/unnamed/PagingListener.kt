package unnamed

/**
 * SkyPagingAdapter's name for the pager's [UiReceiver]: it keeps the receiver of the latest
 * SkyPager.PageData and reports bound item positions to it.
 */
typealias PagingListener = UiReceiver
