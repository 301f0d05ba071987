package unnamed

/** The milerex members page; MilerexMembersFlow decodes it as MilerexRankPageResponse. */
typealias MilerexMemberList = MilerexRankPageResponse
