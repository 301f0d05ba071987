/*
 * Sealed action with two cases, Generate and Update, each wrapping the video highlight draft it
 * targets.
 */
package unnamed

sealed class DraftAction {
    abstract val draftModel: VideoHighlightDraftModel

    data class Generate(override val draftModel: VideoHighlightDraftModel): DraftAction()
    data class Update(override val draftModel: VideoHighlightDraftModel): DraftAction()
}
