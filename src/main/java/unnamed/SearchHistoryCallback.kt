package unnamed

/**
 * What the search page does with its history list: clear it, remove one keyword, search a keyword.
 */
interface SearchHistoryCallback {
    val removeAllClickListener: () -> Unit
    val removeClickListener: (String) -> Unit
    val itemClickListener: (String) -> Unit
}
