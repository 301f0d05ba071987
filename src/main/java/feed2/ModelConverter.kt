package feed2

import feed.FeedSource

/**
 * Returns null when imageUuid is missing; other fields may be null.
 */
fun FeedSource.toBannerModel(): FeedItem.Banner? {
    return FeedItem.Banner(
        imageUuid ?: return null,
        action,
        loginRequired,
        title,
        desc
    )
}

/**
 * Returns null unless both imageUuid and action are present.
 */
fun FeedSource.toEntranceModel(): FeedItem.Entrance? {
    return FeedItem.Entrance(
        imageUuid ?: return null,
        action ?: return null,
        loginRequired,
        name
    )
}
