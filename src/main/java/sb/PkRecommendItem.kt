package sb

import livemodel.LiveRoomComposite
import nb.LivePkRoomInfo

/** A room offered for a PK invitation: the room with its live session and host, and the session's PK info. */
class PkRecommendItem(
    val liveComposite: LiveRoomComposite,
    val pkStatus: LivePkRoomInfo?,
)
