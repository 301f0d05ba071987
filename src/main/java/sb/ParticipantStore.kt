package sb

import livemodel.ForwardRtcSession
import livemodel.LiveSeat
import unnamed.User

/**
 * The seats of a live as last fetched, with a digest of them ([seatsUuid]) that changes only when
 * the seats do, so observers redraw only on a real change.
 */
class ParticipantStore {
    @Volatile
    private var seats: List<LiveSeat> = emptyList()

    @Volatile
    var seatsUuid: String? = null
        private set

    /** Takes a new seat list; entries that are not seats are left out. */
    fun update(list: List<*>) {
        val newSeats = list.filterIsInstance<LiveSeat>()
        seats = newSeats
        seatsUuid = ListDigest.digest(newSeats.map { seat ->
            when (seat) {
                is LiveSeat.SeatUser -> listOf(seat.uuid, seat.position, seat.isLiveBanned, seat.isSpeaking)
                LiveSeat.EmptySeat -> null
            }
        })
        applyScores()
    }

    fun seats(): List<LiveSeat> = seats

    /** The PK cross-connection this room's seats are forwarded into (null when there is none). */
    @Volatile
    var forwardRtcSession: ForwardRtcSession? = null
        private set

    /**
     * Stores the PK forward session; a change also changes [seatsUuid], so the seat row (which
     * redraws on a new seats digest) picks the forwarded stream up.
     */
    fun updateForwardRtcSession(session: ForwardRtcSession?) {
        if (forwardRtcSession == session) return
        forwardRtcSession = session
        seatsUuid = ListDigest.digest(listOf(seatsUuid, session?.toString()))
    }

    private val keyScores = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** A digest of the users' scores as the gift messages last reported them; changes only when a score does. */
    @Volatile
    var keyScoresUuid: String = ""
        private set

    /** Records [score] as [user]'s score; returns the new [keyScoresUuid], or null when the score was already that. */
    fun scoreMessage(user: User, score: Long): String? {
        if (keyScores.put(user.uuid, score) == score) {
            return null
        }
        keyScoresUuid = ListDigest.digest(keyScores.toSortedMap())
        applyScores()
        return keyScoresUuid
    }

    /** The score last reported for the user, if any. */
    fun score(userUuid: String): Long? = keyScores[userUuid]

    /** This store's side in the running PK: its room, its session and the PK's leading score item. */
    @Volatile
    private var pkSide: Triple<String?, String, PKData.ScoreItem?>? = null

    /**
     * Takes the running PK's leading score item (the first with a positive score; null while none
     * is) for this store's side, [sessionUuid] in [roomUuid]. The side leads when the item is its
     * session's; the top scorer among its seats (owned by the room or the session) is then the MVP.
     */
    fun updateScoreItem(roomUuid: String?, sessionUuid: String, item: PKData.ScoreItem?) {
        pkSide = Triple(roomUuid, sessionUuid, item)
        applyScores()
    }

    /** The seated users by uuid, with their scores applied: what the seat views refresh from. */
    val scoreValue: Map<String, LiveSeat.SeatUser>
        get() = seats.filterIsInstance<LiveSeat.SeatUser>().associateBy { it.uuid }

    /** Puts each seated user's score on their seat; in a PK the receiver score is also their PK score. */
    private fun applyScores() {
        val users = seats.filterIsInstance<LiveSeat.SeatUser>()
        val side = pkSide
        val mvp = if (side != null && side.third?.uuid == side.second) {
            users.filter { it.ownerUuid == side.first || it.ownerUuid == side.second }
                .filter { (keyScores[it.uuid] ?: 0L) > 0L }
                .maxByOrNull { keyScores[it.uuid] ?: 0L }
        } else {
            null
        }
        users.forEach { seat ->
            val score = keyScores[seat.uuid] ?: 0L
            seat.updateScores(score, if (side != null) score else 0L, side?.let { seat === mvp })
        }
    }
}
