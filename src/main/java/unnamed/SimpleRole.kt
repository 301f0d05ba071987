package unnamed

/**
 * A collection role as the story page's role lists carry it.
 */
typealias SimpleRole = RoleBean
