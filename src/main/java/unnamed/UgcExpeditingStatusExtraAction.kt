package unnamed

/** The "extra_action" of UgcStoryExpeditingStatusResponse (action, text). */
typealias UgcExpeditingStatusExtraAction = UgcExpeditingStatusExtraActionBean
