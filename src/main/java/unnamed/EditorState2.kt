/*
 * Editor states: plain writing, or editing a dialog for a character at an insert point.
 */
package unnamed

sealed class EditorState2 {
    data object Writing: EditorState2()

    data class DialogEditor(
        val type: Int,
        val dialog: UgcDialogBean,
        val characterUuid: String,
        val insertBeforeDialogUuid: String?,
    ): EditorState2()
}
