package unnamed

/**
 * Clicks from the story-detail "about" horizontal lists (roles, role cards, decorations). Each
 * listener overrides only the clicks of its own list; the rest do nothing.
 */
interface AboutHorizontalCallback {
    /** A role list passes an empty card uuid; a role-card list passes the card's uuid. */
    fun onItemClick(roleUuid: String, roleCardUuid: String) {
        if (roleCardUuid.isEmpty()) onRoleClick(roleUuid) else onRoleCardClick(roleUuid, roleCardUuid)
    }

    fun onRoleClick(roleUuid: String) {}

    fun onRoleCardClick(roleUuid: String, roleCardUuid: String) {}

    fun onDecorationClick(decoration: DecorationItemBean) {}

    fun onMoreClick() {}
}
