package unnamed

/** The user's wallet balance ([ProfileBalanceBean]) under the name the events and pay screens use. */
typealias BalanceInfo = ProfileBalanceBean
