package liveviewer

import unnamed.User

/** A viewer shown in a live's top bar: one of the top givers (with their rank value), or a guest online. */
sealed class LiveViewer {
    abstract val user: User

    fun user(): User = user

    /** A top giver of the day; [rank] is the value the leaderboard gives them. */
    data class RankedViewer(override val user: User, val rank: Long) : LiveViewer()

    /** A viewer online in the live. */
    data class GuestViewer(override val user: User) : LiveViewer()
}
