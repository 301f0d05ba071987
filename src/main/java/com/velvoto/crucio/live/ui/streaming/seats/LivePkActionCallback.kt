package com.velvoto.crucio.live.ui.streaming.seats

import livemodel.LiveSeat

/** The taps of the seats components, handled by the streaming screen. */
interface LivePkActionCallback {
    fun onUserSeatClick(seatUser: LiveSeat.SeatUser)

    /** An empty seat: the host invites someone, a viewer asks to co-live. */
    fun onEmptySeatClick()

    /** The PK badge: the PK help. */
    fun onBadgeClick()

    /** The PK buff status. */
    fun onActionClick()

    /** The opponent room's mute state. */
    fun onStateClick()

    /** A room avatar of the PK; [isOpponent] for the opponent's room. */
    fun onMuteChange(isOpponent: Boolean)

    /** A rank list of the PK, by tab. */
    fun onTabSelected(tab: String)
}
