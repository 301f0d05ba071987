/*
 * Displays a story reader's DialogItems in a RecyclerView, choosing a row layout for each item and
 * binding the item to a matching view holder. getItemViewType turns each item into a layout
 * resource ID, onCreateViewHolder maps that ID back to a holder class, and the payload
 * onBindViewHolder routes the item to that holder through safe casts, so the three must change
 * together. Dialog lines pick their layout from roleType, the layout string and the dialog type,
 * and the bind path repeats those same tests. Config shapes only holder creation, while callback
 * is read afresh on each bind.
 */
package com.velvoto.crucio.feature.story2.reader.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AiLoadingLeftTextViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AiLoadingRightTextViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AiLoadingTextViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AiTextLeftViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AiTextRightViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AiTextViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AsideViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AudioLeftViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AudioRightViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AudioV2LeftViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AudioV2RightViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AudioV2ViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2AudioViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2CommentPlaceholderViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2EmptyFooterViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2FooterBarGreenViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2FooterBarPreviewViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2FooterBarViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2FooterBlockViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2FooterLoadingViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2FooterTagViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2HeaderLoadingViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2ImageLeftViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2ImageRightViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2ImageViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2ImageViewLongTextHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2LongTextViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2RedPacketLeftViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2RedPacketRightViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2RedPacketViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2RelativeStoryViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2TextLeftViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2TextRightViewHolder
import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2TextViewHolder
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import com.velvoto.crucio.feature.story2.reader.domain.StoryListItemDiff
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.AdapterCallback

/**
 * ListAdapter diffs each submitted list with StoryListItemDiff and exposes the current items
 * through getItem, which every method here reads by position.
 */
class StoryListAdapter(private val config: Config) : ListAdapter<DialogItems, ViewHolder>(StoryListItemDiff) {

    /**
     * Nullable listener handed to the holders on every bind; holders receive null while it is
     * unset.
     */
    var callback: AdapterCallback? = null

    override fun getItemViewType(position: Int): Int {
        // The returned layout ID is also the key onCreateViewHolder switches on. A RedPacketItem
        // goes right for any positive roleType, so 2 gives item_dialog_red_packet_right, while an
        // AsideItem red packet goes right only for roleType 1.
        return when (val item = getItem(position)) {
            is DialogItems.LoadingItem -> R.layout.item_dialog_loading
            is DialogItems.CommentPlaceholderItem -> R.layout.item_dialog_comment_place_holder
            is DialogItems.AsideItem -> getDialogViewType(item)
            is DialogItems.DialogItem -> when {
                // The four isLoading/isLeft branches cover every combination of the two flags, so
                // the else below is not reached for a DialogItem.
                item.isLoading && item.isLeft -> R.layout.item_dialog_ai_loading_left
                item.isLoading && !item.isLeft -> R.layout.item_dialog_ai_loading_right
                !item.isLoading && item.isLeft -> R.layout.item_dialog_ai_text_left
                !item.isLoading && !item.isLeft -> R.layout.item_dialog_ai_text_right
                else -> R.layout.item_unsupported
            }
            is DialogItems.RedPacketItem -> if (item.composite.roleType > 0) R.layout.item_dialog_red_packet_right else R.layout.item_dialog_red_packet_left
            is DialogItems.FooterTagItem -> R.layout.item_dialog_footer_tag
            is DialogItems.FooterAdItem -> R.layout.item_dialog_footer_ad_gm
            is DialogItems.FooterBarItem -> R.layout.item_dialog_footer_bar2
            is DialogItems.FooterBarPreviewItem -> R.layout.item_dialog_footer_bar_preview
            is DialogItems.FooterBarGreenItem -> R.layout.item_dialog_footer_bar_green_mode
            is DialogItems.RelativeStoryItem -> R.layout.item_dialog_relative_story
            is DialogItems.FooterItem -> R.layout.item_dialog_footer_block
            is DialogItems.FooterLoadingItem -> R.layout.item_dialog_footer_loading
            is DialogItems.EmptyFooterItem -> R.layout.item_dialog_empty_footer
            else -> R.layout.item_unsupported
        }
    }

    /**
     * Does all binding: RecyclerView passes an empty payloads list for a full bind and a non-empty
     * one for a partial update. Every holder is reached through as?, so a holder of another class
     * is left unbound instead of throwing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) ?: return
        // Callback is copied once into a local so every branch of this bind sees the same value.
        val callback = this.callback

        if (item is DialogItems.LoadingItem) {
            (holder as? Story2HeaderLoadingViewHolder)?.bind(item)
        } else if (item is DialogItems.AsideItem) {
            bindDialogText(holder, item, callback)
        } else if (item is DialogItems.CommentPlaceholderItem) {
            // do nothing here.
        } else if (item is DialogItems.DividerItem) {
            // Goes to bindDividerItem, whose body is empty, so nothing is bound for a divider.
            bindDividerItem(holder, item, callback)
        } else if (item is DialogItems.DialogItem) {
            bindAiText(holder, item, callback)
        } else if (item is DialogItems.RedPacketItem) {
            (holder as? Story2RedPacketViewHolder)?.bind(item.composite, callback, item.colorTheme)
        } else if (item is DialogItems.FooterTagItem) {
            (holder as? Story2FooterTagViewHolder)?.bind(item, callback)
        } else if (item is DialogItems.FooterBarItem) {
            // FooterBarItem is the only item whose binding looks at payloads; see bindFooterBar.
            bindFooterBar(holder, item, callback, payloads)
        } else if (item is DialogItems.FooterBarPreviewItem) {
            (holder as? Story2FooterBarPreviewViewHolder)?.bindColorTheme(item.colorTheme)
        } else if (item is DialogItems.FooterBarGreenItem) {
            (holder as? Story2FooterBarGreenViewHolder)?.bindStory(item.storyComposite)
        } else if (item is DialogItems.RelativeStoryItem) {
            (holder as? Story2RelativeStoryViewHolder)?.bind(item, callback)
        } else if (item is DialogItems.FooterItem) {
            (holder as? Story2FooterBlockViewHolder)?.bindItem(item, callback)
        } else if (item is DialogItems.FooterLoadingItem) {
            (holder as? Story2FooterLoadingViewHolder)?.bindColorTheme(item.colorTheme)
        }
    }

    /**
     * RecyclerView's default payload overload forwards here, but that overload is overridden
     * above, so binding always runs there instead.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // do nothing.
    }

    /**
     * Inverse of getItemViewType: a layout ID with a case here gets its holder, and any other ID
     * falls back to UnsupportedViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.item_dialog_loading -> Story2HeaderLoadingViewHolder.create(parent)
            R.layout.item_dialog_footer_loading -> Story2FooterLoadingViewHolder.create(parent)
            R.layout.item_dialog_empty_footer -> Story2EmptyFooterViewHolder.create(parent)
            R.layout.item_dialog_footer_tag -> Story2FooterTagViewHolder.create(parent)
            R.layout.item_dialog_footer_bar2 -> Story2FooterBarViewHolder.create(parent)
            // footerBarMode is reduced to a flag that is true only when it equals 0; modes 1 and 2
            // both give false.
            R.layout.item_dialog_relative_story -> Story2RelativeStoryViewHolder.create(parent, config.footerBarMode == 0)
            R.layout.item_dialog_footer_bar_preview -> Story2FooterBarPreviewViewHolder.create(parent)
            R.layout.item_dialog_footer_bar_green_mode -> Story2FooterBarGreenViewHolder.create(parent)
            R.layout.item_dialog_footer_block -> Story2FooterBlockViewHolder.create(parent)
            // allowDialogComment is fixed into the aside and side-bubble holders at creation, and
            // Config is a val, so changing it needs a new adapter.
            R.layout.item_dialog_aside -> Story2AsideViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_long_text -> Story2LongTextViewHolder.create(parent)
            R.layout.item_dialog_long_text_image -> Story2ImageViewLongTextHolder.create(parent)
            R.layout.item_dialog_text_left -> Story2TextLeftViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_text_right -> Story2TextRightViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_image_left -> Story2ImageLeftViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_image_right -> Story2ImageRightViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_audio_left -> Story2AudioLeftViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_audio_right -> Story2AudioRightViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_audio_v2_left -> Story2AudioV2LeftViewHolder.create(parent, config.allowDialogComment)
            R.layout.item_dialog_audio_v2_right -> Story2AudioV2RightViewHolder.create(parent, config.allowDialogComment)
            // Red packet rows are created as Left/Right holders but bound through a cast to
            // Story2RedPacketViewHolder, so these creators must return that type for binding to
            // happen.
            R.layout.item_dialog_red_packet_right -> Story2RedPacketRightViewHolder.create(parent)
            R.layout.item_dialog_red_packet_left -> Story2RedPacketLeftViewHolder.create(parent)
            R.layout.item_dialog_comment_place_holder -> Story2CommentPlaceholderViewHolder.create(parent)
            // Likewise, the AI loading and text holders are bound through the
            // Story2AiLoadingTextViewHolder and Story2AiTextViewHolder casts in bindAiText.
            R.layout.item_dialog_ai_loading_left -> Story2AiLoadingLeftTextViewHolder.create(parent)
            R.layout.item_dialog_ai_loading_right -> Story2AiLoadingRightTextViewHolder.create(parent)
            R.layout.item_dialog_ai_text_left -> Story2AiTextLeftViewHolder.create(parent)
            R.layout.item_dialog_ai_text_right -> Story2AiTextRightViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Receives the divider row's holder, item and callback and binds nothing.
     */
    private fun bindDividerItem(holder: ViewHolder, item: DialogItems.DividerItem, callback: AdapterCallback?) {}

    /**
     * Mirrors getDialogViewType branch for branch, so the holder it casts to is the one that
     * method's layout produced; a change to one must be made to the other.
     */
    private fun bindDialogText(holder: ViewHolder, item: DialogItems.AsideItem, callback: AdapterCallback?) {
        val dialog = item.composite

        // long_text and short_text are both traditional layouts, but only short_text may enable
        // comments: a long_text item always binds with comments off, a short_text item only when
        // config.allowDialogComment is true.
        val isLongText = item.layout == "long_text"
        val isTraditional = isLongText || item.layout == "short_text"
        val isShortText = item.layout == "short_text"

        // side: 0 center, 1 right, otherwise left
        when (dialog.roleType) {
            0 -> {
                if (isTraditional) {
                    (holder as? Story2LongTextViewHolder)?.bind(item, isShortText && config.allowDialogComment, callback)
                } else {
                    (holder as? Story2AsideViewHolder)?.bindItem(item, callback)
                }
            }
            1 -> {
                // roleType 1 is the right side, hence left = false; every other non-zero roleType,
                // such as 2 or -1, binds as left below.
                bindDialogContent(holder, item, callback, isTraditional, isShortText, false)
            }
            else -> {
                bindDialogContent(holder, item, callback, isTraditional, isShortText, true)
            }
        }
    }

    /**
     * For roleType 0 a traditional layout always gives item_dialog_long_text, even for an image,
     * whereas the side helpers pick item_dialog_long_text_image for images.
     */
    private fun getDialogViewType(item: DialogItems.AsideItem): Int {
        val dialog = item.composite
        val isTraditional = item.layout == "long_text" || item.layout == "short_text"
        // dialog.dialog may be null; then type is null and the side helpers fall through to their
        // plain text layout.
        val type = dialog.dialog?.type

        // side: 0 center, 1 right, otherwise left
        return when (dialog.roleType) {
            0 -> {
                if (isTraditional) {
                    R.layout.item_dialog_long_text
                } else {
                    R.layout.item_dialog_aside
                }
            }
            1 -> {
                getRightViewType(type, isTraditional)
            }
            else -> {
                getLeftViewType(type, isTraditional)
            }
        }
    }

    /**
     * The traditional check comes first, so a long_text image uses item_dialog_long_text_image
     * rather than item_dialog_image_left. Unknown or null types, such as "video", give
     * item_dialog_text_left.
     */
    private fun getLeftViewType(dialogType: String?, isTraditional: Boolean): Int {
        return when {
            isTraditional -> if (dialogType == "image") R.layout.item_dialog_long_text_image else R.layout.item_dialog_long_text
            dialogType == "image" -> R.layout.item_dialog_image_left
            dialogType == "red_packet" -> R.layout.item_dialog_red_packet_left
            dialogType == "audio" -> R.layout.item_dialog_audio_left
            dialogType == "audio_clip" -> R.layout.item_dialog_audio_v2_left
            else -> R.layout.item_dialog_text_left
        }
    }

    /**
     * Same table as getLeftViewType with right-side layouts; the traditional layouts are shared by
     * both sides.
     */
    private fun getRightViewType(dialogType: String?, isTraditional: Boolean): Int {
        return when {
            isTraditional -> if (dialogType == "image") R.layout.item_dialog_long_text_image else R.layout.item_dialog_long_text
            dialogType == "image" -> R.layout.item_dialog_image_right
            dialogType == "red_packet" -> R.layout.item_dialog_red_packet_right
            dialogType == "audio" -> R.layout.item_dialog_audio_right
            dialogType == "audio_clip" -> R.layout.item_dialog_audio_v2_right
            else -> R.layout.item_dialog_text_right
        }
    }

    /**
     * The type checks repeat getLeftViewType/getRightViewType so each cast matches the created
     * holder; left reaches only the text and audio holders.
     */
    private fun bindDialogContent(
        holder: ViewHolder,
        item: DialogItems.AsideItem,
        callback: AdapterCallback?,
        isTraditional: Boolean,
        isShortText: Boolean,
        left: Boolean
    ) {
        val dialog = item.composite
        val type = dialog.dialog?.type
        // A null dialog or null type ends the bind with nothing bound.
        if (type == null) {
            return
        }
        // Traditional rows ignore side; only image versus everything else matters, matching the
        // shared long-text layouts.
        if (isTraditional) {
            val isImage = type == "image"
            if (isImage) {
                (holder as? Story2ImageViewLongTextHolder)?.bind(item, isShortText && config.allowDialogComment, callback)
            } else {
                (holder as? Story2LongTextViewHolder)?.bind(item, isShortText && config.allowDialogComment, callback)
            }
            return
        }

        // "red_packet" binds the AsideItem's composite through the same
        // Story2RedPacketViewHolder.bind used for RedPacketItem rows.
        when (type) {
            "image" -> (holder as? Story2ImageViewHolder)?.bind(item, callback)
            "red_packet" -> (holder as? Story2RedPacketViewHolder)?.bind(dialog, callback, item.colorTheme)
            "audio" -> (holder as? Story2AudioViewHolder)?.bind(item, callback, left)
            "audio_clip" -> (holder as? Story2AudioV2ViewHolder)?.bind(item, callback, left)
            else -> (holder as? Story2TextViewHolder)?.bind(item, callback, left)
        }
    }

    /**
     * A full bind redraws the whole footer bar; a partial bind whose first payload is
     * "like_animate" refreshes only the action bar from storyComposite and colorTheme. Any other
     * first payload binds nothing, even if "like_animate" appears later in the list.
     */
    private fun bindFooterBar(holder: ViewHolder, item: DialogItems.FooterBarItem, callback: AdapterCallback?, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            (holder as? Story2FooterBarViewHolder)?.bind(item, callback)
        } else {
            if (payloads.firstOrNull() == "like_animate") {
                (holder as? Story2FooterBarViewHolder)?.bindActionBar(item.storyComposite, item.colorTheme, callback)
            }
        }
    }

    /**
     * Chooses the holder by isLoading, matching the loading/text split in getItemViewType; isLeft
     * already fixed the layout, so it is not checked here.
     */
    private fun bindAiText(holder: ViewHolder, item: DialogItems.DialogItem, callback: AdapterCallback?) {
        if (item.isLoading) {
            (holder as? Story2AiLoadingTextViewHolder)?.bindItem(item, callback)
        } else {
            (holder as? Story2AiTextViewHolder)?.bindItem(item, callback)
        }
    }

    /**
     * Per-adapter settings fixed at construction; this class reads only footerBarMode and
     * allowDialogComment, and both only when creating holders.
     */
    data class Config(
        val bubbleStyle: Int,
        val footerBarMode: Int,
        // 是否允许评论
        val allowDialogComment: Boolean,
        val isShowAudioButton: Boolean
    ) {
        companion object
    }
}
