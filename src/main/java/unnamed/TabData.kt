/*
 * Holds tab strings, an optional initially selected index and an error message.
 */
package unnamed

data class TabData(
    val list: List<String> = emptyList(),
    val initSelectPosition: Int? = null,
    val errorMessage: String? = null,
)
