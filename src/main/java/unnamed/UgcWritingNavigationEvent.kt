package unnamed

/** One-shot navigation requests of the dialog-writing screen. */
sealed class UgcWritingNavigationEvent {
    /**
     * Opens the dialog editor for [dialog] of [characterUuid]. [mode] 0 edits the dialog itself;
     * any other mode inserts a new dialog before [insertDialogBefore] (null: at the end), which is
     * how the menu's "insert below" (1) and "insert above" (2) choose their anchor.
     */
    data class OpenEditor(
        val mode: Int,
        val dialog: UgcDialogBean,
        val characterUuid: String,
        val insertDialogBefore: String?,
    ) : UgcWritingNavigationEvent()
}
