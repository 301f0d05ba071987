package sb

import unnamed.User

/**
 * An online user in the host's co-live invite list: the user, the room role it shows as a badge,
 * and the seat it sits on ([micPosition], -1 when not on a seat; 0 is the host's seat).
 */
class InviteUserComposite(val user: User, val role: String? = null) {
    var micPosition: Int = -1

    /** Takes the seat from [states] (user uuid to seat position), or [default] when it has none. */
    fun setInviteState(states: Map<String, Int>?, default: Int) {
        micPosition = states?.get(user.uuid) ?: default
    }
}
