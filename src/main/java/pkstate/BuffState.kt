package pkstate

import nb.LivePkBuff

/** What the PK buff line shows, with the milliseconds left where there is a countdown. */
sealed class BuffState {
    /** Nothing to count down. */
    object Hidden : BuffState()

    /** Time left before the PK starts. */
    data class PrepareCountdown(val remainingTime: Long) : BuffState()

    /** PK time left while no buff runs. */
    data class Countdown(val remainingTime: Long) : BuffState()

    /** A buff runs, with its time left. */
    data class BuffEvent(val buff: LivePkBuff, val remainingTime: Long) : BuffState()
}
