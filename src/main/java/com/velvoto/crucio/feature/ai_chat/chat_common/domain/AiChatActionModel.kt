/*
 * Describes the chat actions taken on one story dialog as parcelable values, so they can travel in
 * a Bundle or Intent. Every subtype carries the story and dialog uuids and fixes its actionName as
 * a constant string. Callers can branch over the sealed subtypes with an exhaustive when.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AiChatActionModel : Parcelable {
    abstract val aiStoryUuid: String
    abstract val actionName: String
    abstract val dialogUuid: String

    @Parcelize
    data class EditDialog(
        override val aiStoryUuid: String,
        override val dialogUuid: String,
        val dialogContent: String
    ) : AiChatActionModel() {
        /**
         * A getter rather than a constructor property, so actionName is left out of the parcel and
         * out of the data class equals and hashCode.
         */
        override val actionName: String
            get() = "edit_dialog"
    }

    @Parcelize
    data class ContinueGenerateDialog(
        override val aiStoryUuid: String,
        override val dialogUuid: String
    ) : AiChatActionModel() {
        override val actionName: String
            get() = "continue_generate_dialog"
    }

    @Parcelize
    data class RegenerateDialog(
        override val aiStoryUuid: String,
        override val dialogUuid: String
    ) : AiChatActionModel() {
        override val actionName: String
            get() = "regenerate_dialog"
    }

    @Parcelize
    data class GenerateInspirations(
        override val aiStoryUuid: String,
        override val dialogUuid: String,
        val reopen: Boolean = false
    ) : AiChatActionModel() {
        override val actionName: String
            get() = "generate_inspirations"
    }

    @Parcelize
    data class GenerateInnerVoice(
        override val aiStoryUuid: String,
        override val dialogUuid: String
    ) : AiChatActionModel() {
        override val actionName: String
            get() = "generate_inner_voice"
    }

    /**
     * Carries the typed text and an image uuid together with the dialog it targets.
     */
    @Parcelize
    data class SendImage(
        override val aiStoryUuid: String,
        override val dialogUuid: String,
        val inputText: String,
        val inputImageUuid: String
    ) : AiChatActionModel() {
        override val actionName: String
            get() = "send_image"

        /**
         * Empty companion object; it lets extension functions be declared on SendImage.Companion.
         */
        companion object
    }

    @Parcelize
    data class RewindDialogs(
        override val aiStoryUuid: String,
        override val dialogUuid: String
    ) : AiChatActionModel() {
        override val actionName: String
            get() = "internal_rewind_dialogs"
    }
}
