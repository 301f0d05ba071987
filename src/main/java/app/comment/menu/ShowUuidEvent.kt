package app.comment.menu

/**
 * Menu event: show (and let the user copy) the uuid of the item.
 */
@JvmInline
value class ShowUuidEvent(val uuid: String)
