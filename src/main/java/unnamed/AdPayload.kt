package unnamed

/** The third-party splash ad's slot info (its lucky-board entry: placement data and track fields). */
typealias AdPayload = LuckyBoardBean
