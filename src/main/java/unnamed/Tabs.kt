package unnamed

/** The profile tabs "data"; ProfileTabsCollector decodes the same endpoint as ProfileTabResponse. */
typealias Tabs = ProfileTabResponse
