/*
 * Models the entries of the chat skin picker: the built-in default background or a skin from an
 * AiSkinBean. Each entry exposes a key, an image uuid, an optional animated image uuid and whether
 * it is in use.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config

import unnamed.AiSkinBean

/**
 * 换肤选项
 */
sealed class ChatSkinConfig {
    abstract fun getKey(): String?
    abstract fun getImageUuid(): String?
    abstract fun getAnimatedImageUuid(): String?
    abstract val isUsing: Boolean

    /**
     * Every Default shares the fixed key "internal_default"; equality compares the image uuids and
     * isUsing.
     */
    data class Default(
        private val imageUuid: String,
        private val animatedImageUuid: String?,
        override val isUsing: Boolean = false
    ) : ChatSkinConfig() {
        private val key = "internal_default"

        override fun getKey(): String? = key
        override fun getImageUuid(): String? = imageUuid
        override fun getAnimatedImageUuid(): String? = animatedImageUuid
    }

    /**
     * Key and image uuids come from the bean, and equality compares only skin and isUsing.
     */
    data class Skin(
        val skin: AiSkinBean,
        override val isUsing: Boolean = false
    ) : ChatSkinConfig() {
        private val key = skin.uuid
        /**
         * A skin with no image uuid yields an empty string, not null.
         */
        private val imageUuid = skin.imageUuid ?: ""
        private val animatedImageUuid = skin.animatedImageUuid

        override fun getKey(): String? = key
        override fun getImageUuid(): String? = imageUuid
        override fun getAnimatedImageUuid(): String? = animatedImageUuid
    }
}
