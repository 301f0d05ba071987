package unnamed

/**
 * The story rows' click tracker: the same UniEx collection tracking (track(ExtraParams)) as
 * ProfileNavigator.
 */
typealias LikeTracker = ProfileNavigator
