package nb

/** The PK cross-connection under the name the PK session flows use. */
typealias LiveRtcSession = livemodel.LivePKRtcSession
