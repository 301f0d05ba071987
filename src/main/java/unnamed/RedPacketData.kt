package unnamed

/** The grab red packet "data"; GrabRedPacketFlow decodes it as GrabRedPacketResponse. */
typealias RedPacketData = GrabRedPacketResponse
