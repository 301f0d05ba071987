package unnamed

/** The profile name tip's extra action: a text to show and the action it opens. */
typealias ProfileExtraAction = TextActionBean
