package unnamed

/** A user as the reader's fans-board widget shows it. */
typealias UserModel = UserBean
