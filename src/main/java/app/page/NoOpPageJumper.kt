/*
 * Extends PageJumper with two callbacks that subclasses must supply and three optional ones that
 * default to doing nothing.
 */
package app.page

import app.model.image.AdapterItem

abstract class NoOpPageJumper : PageJumper() {
    abstract val onFilterChange: (String, Boolean) -> Unit
    abstract val onItemsChange: (List<AdapterItem>) -> Unit

    open val onStringPairChange: (String, String, Boolean) -> Unit = { _, _, _ -> }
    open val onStringBoolChange: (String, Boolean) -> Unit = { _, _ -> }
    open val onListChange: (Boolean, List<String>) -> Unit = { _, _ -> }
}
