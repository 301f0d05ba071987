/*
 * Models each row a story reader can show as one variant of a sealed hierarchy: header items,
 * dialogue lines, inline ads, AI chat replies, loading and error rows, and footer sections. Each
 * variant exposes a string key, and withColorTheme swaps the theme on a copy without changing that
 * key. The two ad variants also implement Releasable, so whoever holds them must call release once
 * they are no longer shown.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.block.StoryPermissionLockModel
import com.velvoto.crucio.feature.story3.domain.Story3AiChatPhase

sealed class ReaderBlock {
    /**
     * Identity string for the row: fixed per variant for single-instance rows, or built from uuids
     * or ids for rows that can repeat.
     */
    abstract val key: String
    /**
     * The when covers every subclass, so adding a variant forces a branch here. Objects carry no
     * theme and are returned as is. Dialogue and AiChatMessage also take bubbleStyle from the
     * theme, which overwrites any bubbleStyle they held before.
     */
    fun withColorTheme(colorTheme: ColorTheme3) = when (this) {
        is HeaderSpace -> this
        is HeaderCopyright -> copy(colorTheme = colorTheme)
        is HeaderIntro -> copy(colorTheme = colorTheme)
        is Dialogue -> copy(bubbleStyle = colorTheme.bubbleStyle, colorTheme = colorTheme)
        is DialogueCommentPlaceholder -> this
        is DialogueAd -> copy(colorTheme = colorTheme)
        is AiChatMessage -> copy(bubbleStyle = colorTheme.bubbleStyle, colorTheme = colorTheme)
        is LoadingState -> copy(colorTheme = colorTheme)
        is FooterAd -> copy(colorTheme = colorTheme)
        is FooterBlock -> copy(colorTheme = colorTheme)
        is FooterClickSpace -> this
        is FooterCopyright -> copy(colorTheme = colorTheme)
        is FooterChapterEnd -> copy(colorTheme = colorTheme)
        is FooterRecommend -> copy(colorTheme = colorTheme)
        is FooterSimpleRecommend -> copy(colorTheme = colorTheme)
        is FooterSimpleEnd -> copy(colorTheme = colorTheme)
    }

    // Header
    data object HeaderSpace : ReaderBlock() {
        /**
         * Because this is a const, key is the same literal on every access.
         */
        const val type = "header_space"
        override val key: String get() = type
    }

    data class HeaderCopyright(
        val copyright: String,
        val colorTheme: ColorTheme3,
    ) : ReaderBlock() {
        /**
         * Declared in the body, not the constructor, so it is left out of equals, hashCode and
         * copy; every HeaderCopyright therefore has the same key.
         */
        val type = "header_copyright"
        override val key: String get() = type
    }

    data class HeaderIntro(
        val content: String,
        val colorTheme: ColorTheme3,
    ) : ReaderBlock() {
        val type = "header_intro"
        override val key: String get() = type
    }

    // Dialogue
    data class Dialogue(
        val model: ChatMessage,
        val bubbleStyle: Int = 0,
        val colorTheme: ColorTheme3 = ColorTheme3.DEFAULT,
        val interactionType: String = "text",
        val allowComment: Boolean = true,
        val isClickReadMode: Boolean = false,
    ) : ReaderBlock() {
        /**
         * Keyed only by the dialog uuid, so re-themed or mode-switched copies of the same dialog
         * keep one key.
         */
        override val key: String get() = model.dialog.uuid
    }

    data object DialogueCommentPlaceholder : ReaderBlock() {
        override val key: String get() = "dialogue_comment_placeholder"
    }

    data class DialogueAd(
        val uuid: String,
        val adComposite: FooterAdModel,
        val colorTheme: ColorTheme3,
        val interactionType: String,
        val anchorIndex: Int,
    ) : ReaderBlock(), Releasable {
        /**
         * Built from a fixed prefix and the ad uuid, so the key does not change when the theme
         * changes.
         */
        override val key: String get() = GeneralUtils.concatPair("dialogue_ad_", uuid)
        /**
         * copy() is shallow, so blocks made by withColorTheme share this adComposite; releasing
         * any one of them destroys the ad for all of them.
         */
        override fun release() {
            adComposite.destroy()
        }
    }

    // AI chat
    data class AiChatMessage(
        val messageId: String,
        val anchorDialogUuid: String,
        val phase: Story3AiChatPhase,
        val character: AiCharacterData,
        val content: String,
        val bubbleStyle: Int = 0,
        val colorTheme: ColorTheme3 = ColorTheme3.DEFAULT,
    ) : ReaderBlock() {
        /**
         * An empty companion lets extension functions be declared on AiChatMessage.Companion.
         */
        companion object {}

        /**
         * For example, anchorDialogUuid "d1" and messageId "m2" give "ai_chat_d1_m2", which ties
         * each reply to the dialogue it follows.
         */
        override val key: String
            get() = "ai_chat_" + anchorDialogUuid + "_" + messageId
    }

    // Loading state
    data class LoadingState(
        val isHeader: Boolean,
        val errorMessage: String?,
        val colorTheme: ColorTheme3,
    ) : ReaderBlock() {
        /**
         * errorMessage is not part of the key, so switching between loading and error keeps the
         * same row identity at each end.
         */
        override val key: String
            get() = if (isHeader) "loading_state_header" else "loading_state_footer"
    }

    data class FooterAd(
        val uuid: String,
        val adComposite: FooterAdModel,
        val colorTheme: ColorTheme3,
    ) : ReaderBlock(), Releasable {
        override val key: String get() = GeneralUtils.concatPair("footer_ad_", uuid)
        /**
         * Destroys the shared ad model, and copies made by withColorTheme share it too.
         */
        override fun release() {
            adComposite.destroy()
        }
    }

    data class FooterBlock(
        val colorTheme: ColorTheme3,
        val permissionLock: StoryPermissionLockModel?,
        val products: List<PaymentTierData> = emptyList(),
        val interactionType: String = "text",
        val autoPaymentEnabled: Boolean = false,
    ) : ReaderBlock() {
        val type = "footer_block"
        /**
         * One constant key, whether permissionLock is null or set and whatever the products list
         * holds.
         */
        override val key: String get() = type
    }

    data object FooterClickSpace : ReaderBlock() {
        override val key: String get() = "footer_click_space"
    }

    data class FooterCopyright(
        val copyright: String,
        val tagNames: List<String>,
        val colorTheme: ColorTheme3,
    ) : ReaderBlock() {
        /**
         * Empty companion, there as a target for extension functions.
         */
        companion object
        val type = "footer_copyright"
        override val key: String get() = type
    }

    data class FooterChapterEnd(
        val colorTheme: ColorTheme3,
        val storyContext: CurrentStoryContext,
        val fansUsers: List<UserModel>? = null,
        val fansUserTotalCount: Int? = null,
        val authorSays: AuthorSays? = null,
    ) : ReaderBlock() {
        val type = "footer_chapter_end"
        override val key: String get() = type
    }

    data class FooterRecommend(
        val colorTheme: ColorTheme3,
        val storyContext: CurrentStoryContext,
        val nextStoryContext: CurrentStoryContext?,
        val recommendStoryModels: List<CurrentStoryContext>,
    ) : ReaderBlock() {
        val type = "footer_recommend"
        override val key: String get() = type
    }

    /**
     * Unlike FooterRecommend, this variant requires a non-null nextStoryContext.
     */
    data class FooterSimpleRecommend(
        val colorTheme: ColorTheme3,
        val storyContext: CurrentStoryContext,
        val nextStoryContext: CurrentStoryContext,
    ) : ReaderBlock() {
        val type = "footer_simple_recommend"
        override val key: String get() = type
    }

    data class FooterSimpleEnd(
        val content: String,
        val colorTheme: ColorTheme3,
    ) : ReaderBlock() {
        companion object
        val type = "footer_simple_end"
        override val key: String get() = type
    }
}
