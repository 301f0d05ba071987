/*
 * Builds Banner or Entrance items from an IndexModuleItemBean.
 */
package feed2

import unnamed.IndexModuleItemBean

fun IndexModuleItemBean.toBannerModel(): FeedItem.Banner? {
    return FeedItem.Banner(
        imageUuid ?: return null,
        action,
        loginRequired,
        title,
        desc
    )
}

/**
 * Returns null when imageUuid or action is missing.
 */
fun IndexModuleItemBean.toEntranceModel(): FeedItem.Entrance? {
    return FeedItem.Entrance(
        imageUuid ?: return null,
        action ?: return null,
        loginRequired,
        name
    )
}
