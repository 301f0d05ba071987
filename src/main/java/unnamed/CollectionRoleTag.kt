package unnamed

/** A collection role tag under the name the notify pages use. */
typealias CollectionRoleTag = RoleTagBean
