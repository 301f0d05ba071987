package unnamed

/** The discovery publisher tips "data", decoded as DiscoveryPublisherTipsResponse. */
typealias PublisherTipsData = DiscoveryPublisherTipsResponse
