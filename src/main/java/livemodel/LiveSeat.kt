package livemodel

import unnamed.User

/**
 * One of the seven seats of a live, in seat order: empty, or taken by a user who may stream from it.
 */
sealed class LiveSeat {
    /** The live session the seat list was fetched for (LiveApi.getSeatStreamers sets it). */
    var sessionUuid: String? = null

    fun sessionUuid(): String? = sessionUuid

    companion object {
        /** A seat's mic or camera state before any was applied. */
        const val STATE_UNKNOWN = -1
    }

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

        /** The user on this seat, as the seat list shows them. */
        fun viewer(): livemodel.SeatUser = seatUser

        /** The seat's mic is open, i.e. it may stream (see [isLiveBanned]). */
        fun isMicOpen(): Boolean = isLiveBanned

        /** The user may speak on this seat; without it the mic always shows muted. */
        fun hasMicPermission(): Boolean = isLiveBanned

        fun userUuid(): String = uuid

        /** On the mic: the seat may stream. */
        fun isOnline(): Boolean = isLiveBanned

        /** Only seats on the mic take gifts and invitations. */
        fun isEnabled(): Boolean = isOnline()

        /** On the mic: the seat's stream is subscribed (or, for the current user, published). */
        val isActive: Boolean get() = isOnline()

        /** The RTC stream the seat publishes, named by [streamUrl]. */
        fun streamId(): String = streamUrl

        private var micStateValue = STATE_UNKNOWN
        private var cameraStateValue = STATE_UNKNOWN

        /**
         * The current user's published mic state as last applied to the RTC room: 1 on, 0 off,
         * [STATE_UNKNOWN] before any was applied.
         */
        val micState: Int get() = micStateValue

        /** The forwarded stream (camera) state, as [micState]. */
        val cameraState: Int get() = cameraStateValue

        fun setMicState(state: Int) {
            micStateValue = state
        }

        fun setCameraState(state: Int) {
            cameraStateValue = state
        }

        /** The first seat is the room manager's (the host's). */
        fun isManager(): Boolean = position == 0

        private var scoreValue = 0L
        private var pkScoreValue = 0L

        /** The user's score in the room, as the gift messages last reported it (receiver_score). */
        fun getScore(): Long = scoreValue

        /** The user's score on their side of the running PK (0 outside a PK). */
        fun getPkScore(): Long = pkScoreValue

        /** The seat's user is the MVP of their side in the running PK; null outside a PK. */
        var isMvp: Boolean? = null

        /** Applies the scores the seat store holds for this user (ParticipantStore). */
        fun updateScores(score: Long, pkScore: Long, mvp: Boolean?) {
            scoreValue = score
            pkScoreValue = pkScore
            isMvp = mvp
        }

        /** Takes the seated user's newer profile (the signed-in user's own changes, e.g. a new sound wave). */
        fun updateUser(user: User) {
            seatUser.user = user
        }
    }
}
