package livemodel

import unnamed.User

/**
 * A user as a seat or an admin list shows them, with the one extra the list adds: the avatar frame
 * on a seat ("internal_none" for none), or the user's role in the room's admin list.
 */
class SeatUser(user: User, val avatarFrame: String) {
    /** The seated user; LiveSeat.SeatUser.updateUser replaces it with the user's newer profile. */
    var user: User = user

    /**
     * The user's role in the room ("superadmin", "admin", "member"), as the admin lists build this
     * with the role in the second place; the add dialog sets it to "admin" once the user is added.
     */
    var roomRole: String = avatarFrame

    fun user(): User = user
}
