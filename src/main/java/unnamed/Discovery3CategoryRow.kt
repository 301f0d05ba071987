/*
 * Wraps discovery categories as a module row identified by a constant key.
 */
package unnamed

data class Discovery3CategoryRow(val categories: List<DiscoveryCategoryBean>) : ModuleRow() {
    override fun key() = "discovery3:category"
}
