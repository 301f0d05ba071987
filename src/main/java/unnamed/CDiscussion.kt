package unnamed

/** The "c_discussions" entry bean under the name the moment page responses use. */
typealias CDiscussion = DiscussBean
