package app.story2

import app.normevio.entity.AiifDialogEntity

data class AiEndingModel(val entity: AiifDialogEntity) {
    /**
     * Declared outside the constructor, so progress is ignored by equals and hashCode.
     */
    var progress = 0

    override fun toString(): String {
        return "AIIFAiEndingModel(entity=$entity)"
    }
}
