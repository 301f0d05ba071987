package unnamed

/**
 * The dialogue comment tab's bottom bar actions; the more button opens the dialogue editor.
 */
interface TabActionListener {
    fun onMoreClick()
}
