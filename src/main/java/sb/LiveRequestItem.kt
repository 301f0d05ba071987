package sb

import nb.LiveRequest
import unnamed.User

/**
 * A co-live request row: the request with the user who made it ([sourceUser], the one the row
 * shows) and the user it is addressed to ([targetUser]).
 */
data class LiveRequestItem(val liveRequest: LiveRequest, val sourceUser: User, val targetUser: User) {
    val request: LiveRequest get() = liveRequest

    val user: User get() = sourceUser
}
