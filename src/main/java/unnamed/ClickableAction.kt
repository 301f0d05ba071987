package unnamed

/**
 * A click that runs a remembered action (TagEditorComposables 13: the add button runs the input
 * row's submit).
 */
class ClickableAction(
    private val action: () -> Unit,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
