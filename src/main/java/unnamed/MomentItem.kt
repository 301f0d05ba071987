package unnamed

/**
 * A profile moment row: its moment event, and whether the row's like ("love") state is being
 * refreshed. ProfileCallbackDispatcher 26 flips the flag on a copy of the row.
 */
data class MomentItem(
    val event: MomentEvent,
    val isLoveRefreshing: Boolean = false,
)
