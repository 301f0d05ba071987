package unnamed

/**
 * The user profile as the API sends it goes by this name in the screens that show one.
 */
typealias User = UserBean
