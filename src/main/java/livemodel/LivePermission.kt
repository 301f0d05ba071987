package livemodel

/**
 * What the current user may do in a live: the host and the room's managers manage it (admins,
 * announcement, co-live invites and removals, stream bans, comment blocks); [micPermission] tells
 * whether the user's own seat may open its mic.
 */
class LivePermission(val canManage: Boolean, val micPermission: MicPermission) {
    val canManageRoom: Boolean get() = canManage
    val canInviteCoLive: Boolean get() = canManage
    val canRemoveCoLive: Boolean get() = canManage
    val canBanStream: Boolean get() = canManage
    val canBlockComment: Boolean get() = canManage

    class MicPermission(private val granted: Boolean) {
        fun value(): Boolean = granted
    }
}
