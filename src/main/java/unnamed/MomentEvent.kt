package unnamed

/**
 * An event about one moment, as the profile's moment rows carry it (ProfileCallbackDispatcher 26
 * finds a row by the uuid of [moment]).
 */
interface MomentEvent {
    fun moment(): MomentBean
}
