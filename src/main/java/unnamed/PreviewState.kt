/*
 * Sealed set of preview states, from loading through a final image, a draft sketch and an empty
 * character. Final and Draft define their own equality so that comparisons look only at
 * identifying fields.
 */
package unnamed

import app.model.DraftSketch

sealed class PreviewState {
    data object Loading : PreviewState()

    data object Generating : PreviewState()

    /**
     * Equality and hashCode use only characterUuid and displayImageUuid, so two Finals differing
     * only in hasHDImage or extra compare equal.
     */
    class Final(
        val characterUuid: String,
        val displayImageUuid: String,
        val hasHDImage: Boolean,
        val extra: ContentSource,
    ) : PreviewState() {
        override fun equals(other: Any?): Boolean {
            return if (other is Final) {
                other.characterUuid == characterUuid && other.displayImageUuid == displayImageUuid
            } else {
                this === other
            }
        }

        override fun hashCode(): Int {
            return "final_${characterUuid}_${displayImageUuid}".hashCode()
        }

        override fun toString(): String {
            return "Final(characterUuid=${characterUuid}, displayImageUuid=${displayImageUuid}, hasHDImage=${hasHDImage}, extra=${extra})"
        }

        companion object
    }

    class Draft(
        val characterUuid: String,
        val sketch: DraftSketch,
    ) : PreviewState() {
        /**
         * True when either content or description is non-null and non-empty.
         */
        val hasContent = sketch.content?.isNotEmpty() == true || sketch.description?.isNotEmpty() == true

        /**
         * Prefers content even when it is empty: content "" with description "x" gives text ""
         * while hasContent is true.
         */
        val text = sketch.content ?: sketch.description

        /**
         * Compares characterUuid, sketch uuid and text; other sketch fields are ignored, matching
         * the hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Draft) {
                other.characterUuid == characterUuid && other.sketch.uuid == sketch.uuid && other.text == text
            } else {
                this === other
            }
        }

        override fun hashCode(): Int {
            return "draft_${characterUuid}_${sketch.uuid}_${text}".hashCode()
        }

        override fun toString(): String {
            return "Draft(characterUuid=${characterUuid}, sketch=${sketch})"
        }
    }

    data class Empty(
        val character: UgcCharacterBean,
    ) : PreviewState()

    data object Aside : PreviewState()

    data object HiddenLoading : PreviewState()

    companion object
}
