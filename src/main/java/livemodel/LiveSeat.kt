package livemodel

/**
 * One of the seven seats of a live, in seat order: empty, or taken by a user who may stream from it.
 */
sealed class LiveSeat {
    /** The live session the seat list was fetched for (LiveApi.getSeatStreamers sets it). */
    var sessionUuid: String? = null

    fun sessionUuid(): String? = sessionUuid

    /** A seat nobody sits on. */
    data object EmptySeat : LiveSeat()

    /**
     * A taken seat: [seatUser] sits at [position] of the seats owned by [ownerUuid] (the room, or
     * in a PK the host whose side it is) and streams from [streamUrl]. [isLiveBanned] is true while
     * the seat may stream, i.e. neither the user nor (in a PK) the opponent side is stream-banned;
     * [timeRemaining] is the user's remaining seat time and [isSpeaking] whether they talk now.
     */
    class SeatUser(
        val seatUser: livemodel.SeatUser,
        val streamUrl: String,
        val ownerUuid: String,
        val position: Int,
        val isLiveBanned: Boolean,
        val timeRemaining: Long,
        val isSpeaking: Boolean,
    ) : LiveSeat() {
        val user get() = seatUser.user

        val uuid: String get() = seatUser.user.uuid

        fun seatUser(): livemodel.SeatUser = seatUser

        fun userUuid(): String = uuid

        /** On the mic: the seat may stream. */
        fun isOnline(): Boolean = isLiveBanned

        /** Only seats on the mic take gifts and invitations. */
        fun isEnabled(): Boolean = isOnline()

        /** The first seat is the room manager's (the host's). */
        fun isManager(): Boolean = position == 0
    }
}
