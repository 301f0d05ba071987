package app.comment.menu

/**
 * Menu event: tag the role roleUuid under tagUuid.
 */
data class ShowTagRoleEvent(
    val tagUuid: String,
    val roleUuid: String,
)
