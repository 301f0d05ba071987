/*
 * Holds one dialog list entry: its text, selection flag and optional click callback.
 */
package app.dialog2

data class Item(
    val text: CharSequence,
    val selected: Boolean = false,
    val clickListener: (() -> Unit)? = null
)
