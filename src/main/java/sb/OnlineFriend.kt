package sb

import unnamed.UserBean

/** A friend who is live now, with the uuid of the live session they are in. */
data class OnlineFriend(val user: UserBean, val sessionUuid: String)
