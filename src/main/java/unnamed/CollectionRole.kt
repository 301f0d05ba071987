package unnamed

/** The "collection_roles" entry bean under the name the moment page responses use. */
typealias CollectionRole = RoleBean
