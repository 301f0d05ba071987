/*
 * Adds one required tag-filter change callback to the PageJumper navigation callbacks.
 */
package app.page

abstract class TagFilterPageJumper : PageJumper() {
    abstract val onTagFilterChange: (String, Boolean) -> Unit
}
