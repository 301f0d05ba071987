/*
 * Publish action, either by highlight UUID or as an update to a draft model.
 */
package unnamed

sealed class PublishAction {
    data class Publish(@JvmField val highlightUuid: String) : PublishAction()
    data class Update(@JvmField val draftModel: VideoHighlightDraftModel) : PublishAction()
}
