package sb

import livemodel.LiveSeat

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
    }

    fun seats(): List<LiveSeat> = seats
}
