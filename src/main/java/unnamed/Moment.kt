package unnamed

/** The "moments" entry bean under the name the moment page responses use. */
typealias Moment = MomentBean
