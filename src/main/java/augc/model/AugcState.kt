/*
 * Models the display states of a character entry as a sealed hierarchy, and Factory.create maps an
 * AugcCandidateModel to one of them. The singleton states compare by identity. The class-based
 * states define equality on chosen fields, so two instances built from equal data compare equal.
 */
package augc.model

import app.model.ugc.UgcCharacter
import augc.entity.AugcExtras
import augc.entity.AugcSketch

sealed class AugcState {

    /**
     * 正常加载的状态。
     */
    data object LoadingState : AugcState() {
        override fun toString(): String = "Loading"
    }

    /**
     * 生成的时候状态。
     */
    data object GeneratingState : AugcState() {
        override fun toString(): String = "Generating"
    }

    /**
     * 隐藏的时候的loading状态。
     */
    data object HiddenLoadingState : AugcState() {
        override fun toString(): String = "HiddenLoading"
    }

    /**
     * 空的状态。
     */
    class EmptyState(val character: UgcCharacter) : AugcState() {
        /**
         * Two empty states are equal when their characters are equal, and the hash uses the same
         * field, so equals and hashCode stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmptyState) return false
            if (character != other.character) return false
            return true
        }

        override fun hashCode(): Int {
            return character.hashCode()
        }

        override fun toString(): String {
            return "Empty(character=$character)"
        }
    }

    /**
     * 草稿的状态。
     */
    class DraftState(val characterUuid: String, val sketch: AugcSketch) : AugcState() {
        val hasContent: Boolean = sketch.text.isNullOrEmpty().not() || sketch.defaultText.isNullOrEmpty().not()

        /**
         * Prefers sketch.text even when it is an empty string, and falls back to defaultText only
         * when text is null.
         */
        val text: String? = sketch.text ?: sketch.defaultText

        /**
         * 是否有真实的标题。
         */
        val hasTitle: Boolean = sketch.text.isNullOrEmpty().not()

        override fun equals(other: Any?): Boolean {
            if (other is DraftState) {
                // Compares the character, the sketch uuid and the resolved text. The hash is built
                // from a string of the same three values, so equal drafts hash alike.
                return other.characterUuid == characterUuid && other.sketch.uuid == sketch.uuid && other.text == text
            }
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return "${"draft"}_${characterUuid}_${sketch.uuid}_$text".hashCode()
        }

        override fun toString(): String {
            return "Draft(characterUuid=$characterUuid, sketch=$sketch)"
        }
    }

    /**
     * 简单的达成状态。
     */
    class FinalState(val characterUuid: String, val displayImageUuid: String, val hasHDImage: Boolean, val extra: AugcExtras) : AugcState() {
        override fun equals(other: Any?): Boolean {
            if (other is FinalState) {
                // Only the character and image uuid count here. hasHDImage and extra are ignored
                // by both equals and hashCode.
                return other.characterUuid == characterUuid && other.displayImageUuid == displayImageUuid
            }
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return "${"final"}_${characterUuid}_$displayImageUuid".hashCode()
        }

        override fun toString(): String {
            return "Final(characterUuid=$characterUuid, displayImageUuid=$displayImageUuid, hasHDImage=$hasHDImage, extra=$extra)"
        }

        companion object
    }

    /**
     * 旁白的时候的状态。
     */
    data object AsideState : AugcState() {
        override fun toString(): String = "Aside"
    }

    companion object Factory {
        /**
         * Checks run in order: a role of 0 gives AsideState, any non-empty resolved text gives
         * FinalState, and otherwise canBuildSketch chooses HiddenLoadingState over EmptyState. For
         * example, role 1 with text null and fallbackText "a" gives a FinalState with hasHDImage
         * false.
         */
        fun create(model: AugcCandidateModel): AugcState {
            val text = model.extras.text ?: model.extras.fallbackText ?: ""
            return if (model.isDefault) {
                AsideState
            } else if (text.isNotEmpty()) {
                // The resolved text is passed as displayImageUuid. hasHDImage is true only when
                // extras.text itself is non-empty.
                return FinalState(model.character.uuid, text, model.extras.text.isNullOrEmpty().not(), model.extras)
            } else if (text.isEmpty()) {
                return if (model.extras.canBuildSketch) {
                    HiddenLoadingState
                } else {
                    EmptyState(model.character)
                }
            } else {
                LoadingState
            }
        }
    }
}
