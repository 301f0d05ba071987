package unnamed

/** A story role (uuid, name, avatar, rank…), under the short name its older readers use. */
typealias Role = RoleBean
