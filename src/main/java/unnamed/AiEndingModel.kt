/*
 * Pairs a dialog entity with a mutable index that toString leaves out.
 */
package unnamed

data class AiEndingModel(
    val entity: AIIFDialogEntity
) {
    var index: Int = 0

    override fun toString(): String = "AIIFAiEndingModel(entity=$entity)"
}
