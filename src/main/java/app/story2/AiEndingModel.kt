/*
 * Pairs an AI ending dialog entity with a mutable progress, which equals ignores.
 */
package app.story2

import app.normevio.entity.AIIFDialogEntity

data class AiEndingModel(val entity: AIIFDialogEntity) {
    var progress = 0

    override fun toString(): String {
        return "AIIFAiEndingModel(entity=$entity)"
    }
}
