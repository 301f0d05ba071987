package com.velvoto.crucio.feature.story2.reader.domain

import com.velvoto.crucio.feature.story.story.block.StoryBlock
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import unnamed.CommentBean
import unnamed.UserBean
import unnamed.DialogComposite
import unnamed.StoryComposite
import unnamed.PurchaseOption

/**
 * The rows of the story2 reader list (StoryListAdapter): dialog rows carry their DialogComposite,
 * the footer rows the story they close, and every row the reader's colour theme.
 */
sealed class DialogItems {
    /** Header row: loading the story, or its title and summary once loaded. */
    data class LoadingItem(
        val storyComposite: StoryComposite?,
        val isLoading: Boolean,
        val hasNext: Boolean,
        val colorTheme: ColorTheme,
    ) : DialogItems()

    /** Placeholder row under a dialog whose comment panel is open. */
    object CommentPlaceholderItem : DialogItems()

    /** A story dialog (narration, text, image, audio, red packet) in the given layout ("long_text", "short_text" or chat). */
    data class AsideItem(
        val composite: DialogComposite,
        val colorTheme: ColorTheme,
        val bubbleStyle: Int,
        val layout: String,
    ) : DialogItems()

    data class DividerItem(val content: String) : DialogItems()

    /** An AI chat bubble, or its loading bubble while the reply is generated. */
    data class DialogItem(
        val composite: DialogComposite,
        val colorTheme: ColorTheme,
        val bubbleStyle: Int,
        val isLeft: Boolean,
        val isLoading: Boolean,
    ) : DialogItems()

    data class ContentItem(val composite: DialogComposite) : DialogItems()

    object EmptyItem : DialogItems()

    data class RedPacketItem(
        val composite: DialogComposite,
        val colorTheme: ColorTheme,
    ) : DialogItems()

    data class FooterTagItem(
        val storyComposite: StoryComposite,
        val colorTheme: ColorTheme,
    ) : DialogItems()

    object FooterAdItem : DialogItems()

    data class FooterBarItem(
        val storyComposite: StoryComposite,
        val colorTheme: ColorTheme,
        val author: UserBean,
        val fansUsers: List<UserBean>?,
        val fansUserTotalCount: Int?,
        val authorSays: CommentBean?,
    ) : DialogItems()

    data class FooterBarPreviewItem(val colorTheme: ColorTheme) : DialogItems()

    data class FooterBarGreenItem(val storyComposite: StoryComposite) : DialogItems()

    data class RelativeStoryItem(
        val currentItem: StoryComposite,
        val nextItem: StoryComposite?,
        val recommendItems: List<StoryComposite>?,
        val colorTheme: ColorTheme,
    ) : DialogItems()

    /** The lock block at the end of a locked story: its unlock options. */
    data class FooterItem(
        val storyComposite: StoryComposite,
        val permissionLock: StoryBlock,
        val colorTheme: ColorTheme,
        val products: List<PurchaseOption>,
    ) : DialogItems()

    data class FooterLoadingItem(val colorTheme: ColorTheme) : DialogItems()

    object EmptyFooterItem : DialogItems()
}
