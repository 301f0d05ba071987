package com.velvoto.crucio.ui.role.leaderboard

/** The roles lit up in this process, by role uuid. */
object RoleLightUpRecorder {
    val lightUpRoleUuids: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())
}
