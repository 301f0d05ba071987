package livemodels

import app.data.story.Badge

/**
 * Where the user stands on a badge ladder: the badge reached ([currentBadge], null below the
 * first level), the next one ([nextBadge], null at the top) and the user's [wealthValue].
 */
class LiveHonor(val currentBadge: Badge?, val nextBadge: Badge?, val wealthValue: Long) {
    /** The badge shown: the one reached, else the first one to reach. */
    val badge: Badge get() = currentBadge ?: checkNotNull(nextBadge)

    val level: Int get() = currentBadge?.level ?: 0

    val isMaxLevel: Boolean get() = currentBadge != null && nextBadge == null

    /** The wealth value still needed for the next badge. */
    val needValue: Long get() = ((nextBadge?.value ?: wealthValue) - wealthValue).coerceAtLeast(0)

    /** The way from the current badge to the next one, 0..100. */
    val progress: Int
        get() {
            val next = nextBadge ?: return 100
            val from = currentBadge?.value ?: 0
            val span = next.value - from
            if (span <= 0) return 100
            return ((wealthValue - from) * 100 / span).coerceIn(0, 100).toInt()
        }
}
