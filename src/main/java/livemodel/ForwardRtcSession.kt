package livemodel

/**
 * The state of a PK's cross-room stream forwarding: the opponent's RTC room to forward this host's
 * stream to (with the token and user id to do it), none to forward to, or lost.
 */
sealed class ForwardRtcSession {
    data class RtcSessionKey(val roomId: String, val token: String, val userId: String) : ForwardRtcSession()

    /** No forwarding session could be had (none offered, or the request failed). */
    data object None : ForwardRtcSession()

    /** The forwarding was connected and has dropped. */
    data object Disconnected : ForwardRtcSession()
}
