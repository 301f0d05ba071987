package unnamed

/** The user entrances "data"; UserEntrancesCollector decodes it as UserEntranceResponse. */
typealias UserEntrancesResponse = UserEntranceResponse
