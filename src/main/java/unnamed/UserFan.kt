package unnamed

/** A page of collection fans; FansLeaderboardResponseCollector decodes it as PickCollectionUserFansValuePageResponse. */
typealias UserFan = PickCollectionUserFansValuePageResponse
