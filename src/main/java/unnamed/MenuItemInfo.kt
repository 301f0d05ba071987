/*
 * A menu entry that pairs a display label with an untyped event value.
 */
package unnamed

data class MenuItemInfo(
    val name: CharSequence,
    val event: Any,
)
