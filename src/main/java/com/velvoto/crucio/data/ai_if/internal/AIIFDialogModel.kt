/*
 * Models the rows of an interactive dialog: segments built from dialog data, audio dialogs built
 * from an entity, and option placeholders. Each subtype exposes a key, text, type, role and an
 * identity string, and equals and hashCode compare only identity within the same subtype. Because
 * identity reads the mutable isReply, setting it changes equality and hash. The copy helpers build
 * fresh instances, so autoRead and isDisplayed go back to false; isReply goes back to false except
 * for options, which set it to true.
 */
package com.velvoto.crucio.data.ai_if.internal

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer

import unnamed.AIIFDialogEntity
import unnamed.AIIFDialogValueSupplier
import unnamed.AiifChatAudioHelper
import unnamed.CharacterBean
import unnamed.DialogBean

sealed class AIIFDialogModel {

    abstract val key: String
    abstract val text: String
    abstract val type: String

    abstract val roleType: RoleType
    abstract val identity: String

    /**
     * Part of every subtype's identity.
     */
    var isReply: Boolean = false

    /** Whether the auto-read processor appended this dialog to be read automatically. */
    var autoRead: Boolean = false

    /** Whether the reader has shown this dialog (set once the interactive adapter took it). */
    var isDisplayed: Boolean = false
        private set

    /**
     * One-way: the private setter means no code outside this class can set it, and nothing here
     * resets it.
     */
    fun markDisplayed() {
        isDisplayed = true
    }

    enum class RoleType {
        ASIDE,
        RIGHT,
        LEFT
    }

    class DialogSegment(
        val dialog: DialogBean,
        val character: CharacterBean,
        val hasSketch: Boolean
    ) : AIIFDialogModel() {
        override val key: String = dialog.uuid
        val uuid: String get() = dialog.uuid
        /**
         * Role 0 is aside, 1 is right and any other value is left.
         */
        override val roleType: RoleType = when (character.role) {
            0 -> RoleType.ASIDE
            1 -> RoleType.RIGHT
            else -> RoleType.LEFT
        }
        override val type: String = dialog.type
        /**
         * A null dialog text becomes an empty string.
         */
        override val text: String = dialog.text.orEmpty()
        /**
         * Read once at construction and not refreshed; reflecting a new playback state needs a new
         * instance, for example through copy.
         */
        val playbackState: SimpleAudioPlayer.State = AiifChatAudioHelper.getPlaybackState(this)

        /**
         * E.g. key "d1", character "c1", not a reply, with a sketch gives "d1_c1_rfalse_a<state
         * value>_strue".
         */
        override val identity: String
            get() = "${key}_${character.uuid}_r${isReply}_a${playbackState.value}_s${hasSketch}"

        override fun equals(other: Any?): Boolean {
            // A segment is never equal to another subtype; anything else falls back to reference
            // equality.
            return if (other is DialogSegment) {
                identity == other.identity
            } else {
                this === other
            }
        }

        override fun hashCode(): Int {
            return identity.hashCode()
        }

        override fun toString(): String {
            return "SourceDialog(dialog=$dialog, character=$character, hasSketch=$hasSketch)"
        }

        companion object {
            /**
             * Running the constructor again also reads the playback state again.
             */
            fun copy(self: DialogSegment, hasSketch: Boolean = self.hasSketch): DialogSegment {
                return DialogSegment(self.dialog, self.character, hasSketch)
            }
        }
    }

    class AudioDialogModel(
        val entity: AIIFDialogEntity,
        val character: CharacterBean,
        val hasSketch: Boolean
    ) : AIIFDialogModel() {
        override val key: String = entity.key
        override val text: String = entity.text
        override val type: String = "text"
        override val roleType: RoleType = when (character.role) {
            0 -> RoleType.ASIDE
            1 -> RoleType.RIGHT
            else -> RoleType.LEFT
        }

        /**
         * hasSketch is not in the identity, so two models differing only in sketch compare equal.
         */
        override val identity: String
            get() = "${key}_${character.uuid}_r${isReply}"

        override fun equals(other: Any?): Boolean {
            return if (other is AudioDialogModel) {
                identity == other.identity
            } else {
                this === other
            }
        }

        override fun hashCode(): Int {
            return identity.hashCode()
        }

        override fun toString(): String {
            return "AIDialog(entity=$entity, character=$character, hasSketch=$hasSketch)"
        }

        /**
         * Each supplier is created on first access and then kept for the life of this model.
         */
        // What the suppliers read: the uuid is "<entity key>_<character uuid>", and the audio file is named by it.
        @JvmField val prefix: String = entity.key
        @JvmField val suffix: String = character.uuid
        @Suppress("UNCHECKED_CAST")
        val uuid: Lazy<String> = lazy(AIIFDialogValueSupplier(this, 0) as () -> String)
        /**
         * The same Lazy instance as uuid, so both names share one computed value.
         */
        @JvmField val fileNameLazy: Lazy<String> = uuid
        @Suppress("UNCHECKED_CAST")
        val audioFile: Lazy<java.io.File> = lazy(AIIFDialogValueSupplier(this, 1) as () -> java.io.File)
        val supplier2 = lazy(AIIFDialogValueSupplier(this, 2))

        companion object {
            // The copy creates new lazies, so its values are computed again on first access.
            fun copy(self: AudioDialogModel): AudioDialogModel {
                return AudioDialogModel(self.entity, self.character, self.hasSketch)
            }
        }
    }

    class OptionDialogModel(
        val storyUuid: String,
        val targetDialogUuid: String,
        val targetDialogIndex: Int,
        val index: Int,
        val hasError: Boolean = false,
        override val roleType: RoleType
    ) : AIIFDialogModel() {
        override val key: String = AIIFDialogEntity.buildKey(targetDialogIndex, index, storyUuid)
        override val type: String = "text"
        override val text: String = ""

        /**
         * hasError is part of the identity, so "k_false" and "k_true" are different rows.
         */
        override val identity: String
            get() = "${key}_${hasError}"

        /**
         * Options always start as replies.
         */
        init {
            isReply = true
        }

        override fun equals(other: Any?): Boolean {
            return if (other is OptionDialogModel) {
                identity == other.identity
            } else {
                this === other
            }
        }

        override fun hashCode(): Int {
            return identity.hashCode()
        }

        override fun toString(): String {
            return "AIDialogLoading(storyUuid=$storyUuid, targetDialogUuid=$targetDialogUuid, targetDialogIndex=$targetDialogIndex, index=$index, hasError=$hasError, roleType=$roleType)"
        }

        companion object {
            fun copy(self: OptionDialogModel, hasError: Boolean): OptionDialogModel {
                return OptionDialogModel(self.storyUuid, self.targetDialogUuid, self.targetDialogIndex, self.index, hasError, self.roleType)
            }
        }
    }
}
