package unnamed

/**
 * The AI quest's dialog list as the ext store sets it up: the server's dialog response.
 */
typealias DialogSetupData = ZalreViaStoryDialogResponse
