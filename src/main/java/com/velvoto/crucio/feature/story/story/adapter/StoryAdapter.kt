/*
 * Lays out one story chapter as a single RecyclerView list: one header row, then the dialog rows
 * held in items, then five fixed footer slots. getItemViewType returns a layout resource id,
 * chosen from the row's role code, the dialog's type, the content mode set by setStoryData and the
 * footer flags. onCreateViewHolder maps each id back to a holder class, and any id it does not
 * match becomes an unsupported row. All binding happens in the payload overload of
 * onBindViewHolder, which passes the current ColorTheme, bubble style, audio flag and
 * eventListener into each holder, and builds feed ad cards and registers them with their native
 * ad. The synchronized mutators change the shared flags and then send the narrowest notify call
 * that covers the rows they touched.
 */
package com.velvoto.crucio.feature.story.story.adapter

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.databinding.ItemDialogAiLoadingLeftBinding
import com.velvoto.crucio.databinding.ItemDialogAiLoadingRightBinding
import com.velvoto.crucio.databinding.ItemDialogAiTextLeftBinding
import com.velvoto.crucio.databinding.ItemDialogAiTextRightBinding
import com.velvoto.crucio.databinding.ItemDialogAsideBinding
import com.velvoto.crucio.databinding.ItemDialogAudioLeftBinding
import com.velvoto.crucio.databinding.ItemDialogAudioRightBinding
import com.velvoto.crucio.databinding.ItemDialogAudioV2LeftBinding
import com.velvoto.crucio.databinding.ItemDialogAudioV2RightBinding
import com.velvoto.crucio.databinding.ItemDialogChatAdLandscapeGmBinding
import com.velvoto.crucio.databinding.ItemDialogChatAdPortraitGmBinding
import com.velvoto.crucio.databinding.ItemDialogCommentPlaceHolderBinding
import com.velvoto.crucio.databinding.ItemDialogFooterAdGmBinding
import com.velvoto.crucio.databinding.ItemDialogFooterBar2Binding
import com.velvoto.crucio.databinding.ItemDialogFooterBarPreviewBinding
import com.velvoto.crucio.databinding.ItemDialogFooterBlockBinding
import com.velvoto.crucio.databinding.ItemDialogFooterLoadingBinding
import com.velvoto.crucio.databinding.ItemDialogImageLeftBinding
import com.velvoto.crucio.databinding.ItemDialogImageRightBinding
import com.velvoto.crucio.databinding.ItemDialogLoadingBinding
import com.velvoto.crucio.databinding.ItemDialogLongTextBinding
import com.velvoto.crucio.databinding.ItemDialogRedPacketLeftBinding
import com.velvoto.crucio.databinding.ItemDialogRedPacketRightBinding
import com.velvoto.crucio.databinding.ItemDialogRelativeStoryBinding
import com.velvoto.crucio.databinding.ItemDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemDialogTextRightBinding
import com.velvoto.crucio.databinding.ItemDialogTraditionalAdGmBinding
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatLandscapeGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatPortraitGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdTraditionalGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAiLoadingLeftTextViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAiLoadingRightTextViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAiTextLeftViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAiTextRightViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAsideViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioLeftViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioRightViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioV2LeftViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioV2RightViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogCommentPlaceholderViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogEmptyFooterViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterAdGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBar2ViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBarGreenViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBarPreviewViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBlockViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterLoadingViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterTagViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogHeaderLoadingViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogImageLeftViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogImageRightViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogImageViewLongTextHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogLongTextViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogRedPacketLeftViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogRedPacketRightViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogRelativeStoryViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogTextLeftViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogTextRightViewHolder
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.CommentBadgeColor
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import java.util.Objects
import kotlin.math.min
import unnamed.AdClickHandler
import unnamed.ClickActionListener
import unnamed.DialogAdGMClickListener
import unnamed.JsonDataPayload
import unnamed.TaggedCallback
import unnamed.AppFileDirs
import com.velvoto.crucio.instances.AppPreferences
import unnamed.DialogAudioUtils
import unnamed.Comment
import unnamed.ClickDispatcher
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.DispatchingThunk
import unnamed.FooterAdModel
import unnamed.CommonUtils2
import unnamed.StoryComposite
import unnamed.StoryViewCallback
import unnamed.MultiActionFunction
import unnamed.SwitchFunction13
import unnamed.UiHelper
import unnamed.User
import unnamed.ViewUtils

open class StoryAdapter(val config: AdapterConfig) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * No code in this class reads or writes this field. It is the item that
     * AdapterConfig.removeSelectedOnClose refers to.
     */
    var selectedItem: DialogComposite? = null
    /**
     * Stored by setStoryData and cleared by reset. Only the second footer bar's bind receives it.
     */
    var pageInfo: User? = null
    /**
     * Story currently shown. Every footer holder binds only while this is non-null, and
     * isEndDialog reads its dialogCount.
     */
    var storyData: StoryComposite? = null
    /**
     * Passed unchanged to the second footer bar's bind, and cleared by reset.
     */
    var footerHelper: Comment? = null
    /** The footer's (picked users, picked user count) pair; a DispatchingThunk fits as well as a lambda. */
    var pairProvider: (() -> Any?)? = null
    /**
     * When true, the first footer slot becomes an unsupported row and the fifth slot shows the
     * block footer. It takes priority over footerEnabled in the first slot.
     */
    var blockEnabled = false
    /**
     * Turns on the chapter-end footer rows. While it is false, the ad, bar and relative-story
     * slots resolve to item_unsupported.
     */
    var footerEnabled = false
    /**
     * Footer ad shown in the second footer slot. Both reset and clearAdTask call destroy on it
     * before dropping the reference.
     */
    var adRequest: FooterAdModel? = null
    /**
     * Click and event target handed to every holder and click dispatcher. It is null-tolerant
     * here, because each bind reads it without checking.
     */
    var eventListener: StoryViewCallback? = null
    var relativeStoryData: StoryComposite? = null
    /**
     * The relative-story slot is shown when either this list is non-empty or relativeStoryData is
     * set.
     */
    var relativeStories: ArrayList<StoryComposite>? = null
    /**
     * Recomputed by updateHotComment and shown by the header row as its loading view. When true,
     * the header also hides its title and intro.
     */
    var hasHotComment = false
    /**
     * Set in onAttachedToRecyclerView and cleared on detach. isFooterVisible uses it to reach the
     * layout manager.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Dialog rows in display order. Adapter position = getHeaderCount() + list index, so for
     * example items[0] sits at position 1.
     */
    val items = arrayListOf<DialogComposite>()

    /** Another name callers use for [items]. */
    val dialogComposites: ArrayList<DialogComposite>
        get() = items

    /**
     * Fixed at true, so getHeaderCount always returns 1 unless a subclass overrides it.
     */
    private val headerVisible = true
    /**
     * Number of footer slots that getItemViewType checks: block, ad, bar2, relative story and
     * block footer, at offsets 0 through 4 after the items.
     */
    private val footerCount: Byte = 5
    /**
     * Taken from the story's contentType in setStoryData. The values "long_text" and "short_text"
     * switch every dialog row to long-text layouts. "short_text" together with config.showName
     * also makes those rows clickable.
     */
    private var contentMode = "text"
    private var footerLoadingVisible = false
    /**
     * Passed to every audio holder. setAudioPlaying rebinds the whole list whenever it flips.
     */
    private var audioPlaying = false
    /**
     * Copied from config once at construction. setStyle replaces only this copy, so config.style
     * keeps the original theme.
     */
    private var style: ColorTheme = config.style
    /**
     * Read from config once at construction and never changed afterwards, so a new preference
     * value takes effect only in a new adapter.
     */
    private var bubbleStyle: Int = config.bubbleStyle
    /**
     * Adding 0 turns the Byte into an Int, so this returns 5.
     */
    open fun getFooterCount(): Int = footerCount + 0

    open fun getHeaderCount(): Int = if (headerVisible) {
        1
    } else {
        0
    }

    /** The property form callers use for [getHeaderCount]. */
    val headerCount: Int
        @JvmName("headerCountValue") get() = getHeaderCount()

    /**
     * The footer slots are always counted, even while every footer flag is off, and slots with
     * nothing to show become unsupported rows. For example, 3 dialogs give 1 + 3 + 5 = 9
     * positions: 0 is the header, 1 to 3 are dialogs, and 4 to 8 are footer slots.
     */
    override fun getItemCount(): Int = getHeaderCount() + items.size + getFooterCount()

    /**
     * View types are layout resource ids, and onCreateViewHolder switches on the same ids. The
     * header comes first, then the dialog rows in items, and then the footer slots are chosen by
     * their offset past the last dialog.
     */
    override fun getItemViewType(i: Int): Int {
        if (i < getHeaderCount()) {
            return R.layout.item_dialog_loading
        }
        val index = i - getHeaderCount()
        if (index < items.size) {
            val dialogComposite = items[index]
            val roleType = dialogComposite.roleType
            val dialogBean = dialogComposite.dialog
            // Role codes: negative values are AI, ad and placeholder rows, 0 is the narrator, 1 the right side
            when (roleType) {
                -41 -> return R.layout.item_dialog_ai_loading_left
                -40 -> return R.layout.item_dialog_ai_text_left
                -31 -> return R.layout.item_dialog_ai_loading_right
                -30 -> return R.layout.item_dialog_ai_text_right
                -10 -> {
                    // An ad row with no ad composite is shown as unsupported. Otherwise long-text
                    // mode always uses the traditional card, and chat mode picks landscape only
                    // when the ad's orientation is exactly "landscape".
                    val adComposite = dialogComposite.feedAdComposite ?: return R.layout.item_unsupported
                    return if (isLongTextMode()) {
                        R.layout.item_dialog_traditional_ad_gm
                    } else if (adComposite.getOrientation() == "landscape") {
                        R.layout.item_dialog_chat_ad_landscape_gm
                    } else {
                        R.layout.item_dialog_chat_ad_portrait_gm
                    }
                }

                -9 -> return R.layout.item_dialog_comment_place_holder

                -1 -> {
                    return R.layout.item_unsupported
                }

                // Narrator rows show as a plain paragraph in long-text mode and as an aside card
                // otherwise.
                0 -> {
                    return if (isLongTextMode()) {
                        R.layout.item_dialog_long_text
                    } else {
                        R.layout.item_dialog_aside
                    }
                }

                // Right-side rows. In long-text mode only "image" and "text" have layouts and
                // anything else is unsupported. In chat mode, an unknown or null type falls back
                // to the right text bubble.
                1 -> {
                    return if (isLongTextMode()) {
                        if (dialogBean?.type == "image") {
                            R.layout.item_dialog_long_text_image
                        } else if (dialogBean?.type == "text") {
                            R.layout.item_dialog_long_text
                        } else {
                            R.layout.item_unsupported
                        }
                    } else {
                        when (dialogBean?.type) {
                            "text" -> R.layout.item_dialog_text_right
                            "audio" -> R.layout.item_dialog_audio_right
                            "image" -> R.layout.item_dialog_image_right
                            "audio_clip" -> R.layout.item_dialog_audio_v2_right
                            "red_packet" -> R.layout.item_dialog_red_packet_right
                            else -> R.layout.item_dialog_text_right
                        }
                    }
                }

                else -> {
                    // Any role code not matched above, including positive codes above 1 and
                    // negative codes without their own case, renders as a left-side row. Type
                    // handling mirrors the right side.
                    return if (isLongTextMode()) {
                        if (dialogBean?.type == "image") {
                            R.layout.item_dialog_long_text_image
                        } else if (dialogBean?.type == "text") {
                            R.layout.item_dialog_long_text
                        } else {
                            R.layout.item_unsupported
                        }
                    } else {
                        when (dialogBean?.type) {
                            "text" -> R.layout.item_dialog_text_left
                            "audio" -> R.layout.item_dialog_audio_left
                            "image" -> R.layout.item_dialog_image_left
                            "audio_clip" -> R.layout.item_dialog_audio_v2_left
                            "red_packet" -> R.layout.item_dialog_red_packet_left
                            else -> R.layout.item_dialog_text_left
                        }
                    }
                }
            }
        }
        // First footer slot, checked in priority order: block mode hides it, an enabled footer
        // picks its bar by config.footerMode, and otherwise a loading spinner or an empty footer
        // is shown.
        return if (i == getHeaderCount() + items.size) {
            if (blockEnabled) {
                R.layout.item_unsupported
            } else if (footerEnabled) {
                when (config.footerMode) {
                    AdapterConfig.FOOTER_MODE_GREEN -> R.layout.item_dialog_footer_bar_green_mode
                    AdapterConfig.FOOTER_MODE_PREVIEW -> R.layout.item_dialog_footer_bar_preview
                    else -> R.layout.item_dialog_footer_tag
                }
            } else if (footerLoadingVisible) {
                R.layout.item_dialog_footer_loading
            } else {
                R.layout.item_dialog_empty_footer
            }
        } else if (i == getHeaderCount() + items.size + 1) {
            // Second footer slot shows the footer ad only in normal footer mode, and only while an
            // ad request is held.
            if (footerEnabled && config.footerMode == AdapterConfig.FOOTER_MODE_NORMAL && adRequest != null) {
                R.layout.item_dialog_footer_ad_gm
            } else {
                R.layout.item_unsupported
            }
        } else if (i == getHeaderCount() + items.size + 2) {
            // Third footer slot. Like the ad slot, it exists only in normal footer mode.
            if (footerEnabled && config.footerMode == AdapterConfig.FOOTER_MODE_NORMAL) {
                R.layout.item_dialog_footer_bar2
            } else {
                R.layout.item_unsupported
            }
        } else if (i == getHeaderCount() + items.size + 3) {
            // Fourth footer slot: the relative-story row, which needs either a single related
            // story or a non-empty list of them.
            if (footerEnabled && (relativeStoryData != null || relativeStories?.isNotEmpty() == true)) {
                R.layout.item_dialog_relative_story
            } else {
                R.layout.item_unsupported
            }
        } else if (i == getHeaderCount() + items.size + 4) {
            // Fifth footer slot: the block footer, shown only in block mode and only when at least
            // one dialog is loaded.
            if (blockEnabled && items.size > 0) {
                R.layout.item_dialog_footer_block
            } else {
                R.layout.item_unsupported
            }
        } else {
            // Positions past the fifth footer slot fall back to unsupported. getItemCount keeps
            // RecyclerView within range, so only direct callers can reach this branch.
            R.layout.item_unsupported
        }
    }

    @Synchronized
    fun setStyle(config: ColorTheme) {
        // An equal theme returns early, which avoids a full rebind of every row.
        if (style == config) {
            return
        }
        style = config
        notifyDataSetChanged()
    }

    @Synchronized
    fun reset() {
        // Ad composites are destroyed before items.clear(), because once the list is cleared the
        // adapter no longer holds a reference to them.
        items.forEach { t: DialogComposite ->
            t.feedAdComposite?.let { gm ->
                gm.destroy()
            }
        }
        items.clear()
        hasHotComment = false
        storyData = null
        relativeStoryData = null
        relativeStories = null
        pageInfo = null
        footerEnabled = false
        blockEnabled = false
        footerHelper = null
        footerLoadingVisible = false
        adRequest?.destroy()
        adRequest = null
        // The item count falls to the header plus five footer slots, so a full data-set change is
        // needed rather than a ranged one.
        notifyDataSetChanged()
    }

    @Synchronized
    fun showFooter() {
        if (!footerEnabled) {
            footerEnabled = true
            // The footer slots already exist in the item count, so only their view types change.
            // Notifying them as changed lets RecyclerView create the new holders for those
            // positions.
            notifyItemRangeChanged(getHeaderCount() + items.size, getFooterCount())
        }
    }

    @Synchronized
    fun showFooterBlock() {
        if (!blockEnabled) {
            blockEnabled = true
            // Block mode changes the view types of the first and fifth footer slots, so the whole
            // footer range is refreshed.
            notifyItemRangeChanged(getHeaderCount() + items.size, getFooterCount())
        }
    }

    @Synchronized
    fun refreshFooter() {
        notifyItemRangeChanged(getHeaderCount() + items.size, getFooterCount())
    }

    @Synchronized
    fun setFooterLoading(visible: Boolean) {
        if (footerLoadingVisible != visible) {
            footerLoadingVisible = visible
            // Only the first footer slot depends on footerLoadingVisible, so only that position is
            // refreshed.
            notifyItemChanged(getHeaderCount() + items.size)
        }
    }

    @Synchronized
    fun updateHotComment() {
        // The flag is true only when findLastValidPosition yields a dialog index above 0. The
        // header is the only row that reads it, so only the header range is refreshed.
        hasHotComment = findLastValidPosition() > 0
        notifyItemRangeChanged(0, getHeaderCount())
    }

    @Synchronized
    fun setAudioPlaying(playing: Boolean) {
        if (audioPlaying != playing) {
            audioPlaying = playing
            // Every audio holder receives audioPlaying when it binds, so all rows are rebound.
            notifyDataSetChanged()
        }
    }

    @Synchronized
    fun removeItem(i: Int) {
        // Takes an adapter position, not a list index. For example, position 3 removes items[2]
        // when the header count is 1, and a header or footer position is ignored.
        val position = i - getHeaderCount()
        if (position in 0 until items.size) {
            items.removeAt(position)
            notifyItemRemoved(position + getHeaderCount())
        }
    }

    /**
     * Each layout id that getItemViewType can return maps to its holder here, and item_unsupported
     * or any unknown id becomes an UnsupportedViewHolder. Holders that show a speaker name take
     * config.showName when they are created, so later changes to it reach only newly created
     * holders.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder = when (i) {
        R.layout.item_dialog_loading -> DialogHeaderLoadingViewHolder(ItemDialogLoadingBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_footer_loading -> DialogFooterLoadingViewHolder(ItemDialogFooterLoadingBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_empty_footer -> DialogEmptyFooterViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_empty_footer, viewGroup, false))
        R.layout.item_dialog_footer_tag -> DialogFooterTagViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_footer_tag, viewGroup, false)))
        R.layout.item_dialog_footer_ad_gm -> DialogFooterAdGMViewHolder(ItemDialogFooterAdGmBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_footer_bar2 -> DialogFooterBar2ViewHolder(ItemDialogFooterBar2Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        // The relative-story holder learns at creation whether the footer is in normal mode.
        R.layout.item_dialog_relative_story -> DialogRelativeStoryViewHolder(ItemDialogRelativeStoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.footerMode == AdapterConfig.FOOTER_MODE_NORMAL)
        R.layout.item_dialog_footer_bar_preview -> DialogFooterBarPreviewViewHolder(ItemDialogFooterBarPreviewBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_footer_bar_green_mode -> DialogFooterBarGreenViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_dialog_footer_bar_green_mode, viewGroup, false)))

        R.layout.item_dialog_footer_block -> DialogFooterBlockViewHolder(ItemDialogFooterBlockBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_aside -> DialogAsideViewHolder(ItemDialogAsideBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_long_text -> DialogLongTextViewHolder(ItemDialogLongTextBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_long_text_image -> DialogImageViewLongTextHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_dialog_long_text_image, viewGroup, false)))

        R.layout.item_dialog_text_left -> DialogTextLeftViewHolder(ItemDialogTextLeftBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_text_right -> DialogTextRightViewHolder(ItemDialogTextRightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_image_left -> DialogImageLeftViewHolder(ItemDialogImageLeftBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_image_right -> DialogImageRightViewHolder(ItemDialogImageRightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_audio_left -> DialogAudioLeftViewHolder(ItemDialogAudioLeftBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_audio_right -> DialogAudioRightViewHolder(ItemDialogAudioRightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_audio_v2_left -> DialogAudioV2LeftViewHolder(ItemDialogAudioV2LeftBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_audio_v2_right -> DialogAudioV2RightViewHolder(ItemDialogAudioV2RightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup), config.showName)
        R.layout.item_dialog_red_packet_right -> DialogRedPacketRightViewHolder(ItemDialogRedPacketRightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_red_packet_left -> DialogRedPacketLeftViewHolder(ItemDialogRedPacketLeftBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_comment_place_holder -> DialogCommentPlaceholderViewHolder(ItemDialogCommentPlaceHolderBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_ai_loading_left -> DialogAiLoadingLeftTextViewHolder(ItemDialogAiLoadingLeftBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_ai_loading_right -> DialogAiLoadingRightTextViewHolder(ItemDialogAiLoadingRightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_ai_text_left -> DialogAiTextLeftViewHolder(ItemDialogAiTextLeftBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_ai_text_right -> DialogAiTextRightViewHolder(ItemDialogAiTextRightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_chat_ad_landscape_gm -> DialogAdChatLandscapeGMViewHolder(ItemDialogChatAdLandscapeGmBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_chat_ad_portrait_gm -> DialogAdChatPortraitGMViewHolder(ItemDialogChatAdPortraitGmBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        R.layout.item_dialog_traditional_ad_gm -> DialogAdTraditionalGMViewHolder(ItemDialogTraditionalAdGmBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        else -> UnsupportedViewHolder.create(viewGroup)
    }

    /**
     * RecyclerView calls the payload overload, and since that overload is overridden here and does
     * not delegate, all binding lives there and this one stays empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // For item rows this is the index into items. Header and footer rows compute it too but
        // never read it.
        val index = position - getHeaderCount()
        val storyComposite = storyData
        when (holder) {
            is DialogHeaderLoadingViewHolder -> {
                // While the hot-comment flag is set, or no dialog has loaded yet, the header shows
                // only the loading view and hides the title and intro.
                val showLoading = hasHotComment
                val empty = items.isEmpty()
                val theme = style
                val binding = holder.binding
                val introTextView = binding.introTextView
                val introLayout = binding.introLayout
                val titleView = binding.titleView
                binding.loadingView.visibility = if (showLoading) View.VISIBLE else View.GONE
                if (!showLoading && !empty) {
                    val title = storyComposite?.collection?.name
                    if (!title.isNullOrEmpty()) {
                        ViewUtils.showText(titleView, 0, title)
                    } else {
                        titleView.visibility = View.GONE
                    }
                    val intro = storyComposite?.collection?.intro
                    if (!intro.isNullOrEmpty()) {
                        introLayout.visibility = View.VISIBLE
                        // The intro is normalized with the holder's newline pattern, split into
                        // lines, and then joined with a blank line between paragraphs. Each line
                        // goes through the transform passed as the joinToString argument before
                        // joining.
                        introTextView.text = DialogHeaderLoadingViewHolder.newlineRegex.replace(intro, "\n")
                                .split("\n")
                                .joinToString("\n\n", transform = @Suppress("UNCHECKED_CAST") (SwitchFunction13(8.toByte()) as (String) -> CharSequence))
                    } else {
                        introLayout.visibility = View.GONE
                    }
                } else {
                    titleView.visibility = View.GONE
                    introLayout.visibility = View.GONE
                }
                val root = binding.root
                binding.loadingView.setColor(StoryResource2.pickColor(root.context,
                        R.color.story_loading_color_daynight, R.color.story_loading_color_night, theme.isDark))
                titleView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(titleView.context, theme))
                titleView.setShadowLayer(1.0f, 0.0f, 0.0f, StoryResource2.TextColorResolver.getWindowOverlayColor(titleView.context, theme))
                // Night mode always uses the night background. Otherwise the Style chooses the
                // background, and because this when is an expression with no else, it has to cover
                // every Style value.
                val introBackground = if (theme.isNight) {
                    R.drawable.bg_story_dialog_intro_night
                } else {
                    when (theme.style) {
                        StoryResource2.Style.DEFAULT, StoryResource2.Style.WHITE, StoryResource2.Style.IMAGE -> R.drawable.bg_story_dialog_intro_white
                        StoryResource2.Style.YELLOW -> R.drawable.bg_story_dialog_intro_yellow
                        StoryResource2.Style.GREEN -> R.drawable.bg_story_dialog_intro_green
                    }
                }
                introLayout.setBackgroundResource(introBackground)
                ImageViewCompat.setImageTintList(binding.iconView,
                        ContextCompat.getColorStateList(root.context, com.velvoto.theme.R.color.fade_black_10_daynight))
                introTextView.setTextColor(ContextCompat.getColor(root.context, R.color.story_dialog_long_text_color_daynight))
            }

            is DialogFooterLoadingViewHolder -> {
                val binding = holder.binding
                binding.loadingView.setColor(StoryResource2.pickColor(binding.root.context,
                        R.color.story_loading_color_daynight, R.color.story_loading_color_night, style.isDark))
            }

            is DialogFooterTagViewHolder -> {
                if (storyComposite != null) {
                    val collection = storyComposite.collection
                    val listener = eventListener
                    val theme = style
                    val tagRecyclerView = holder.recyclerView
                    val footerTextView = holder.copyrightView
                    val tagAdapter = holder.tagAdapter
                    // The tag adapter is restyled only when the theme actually differs, which
                    // spares the inner list a full refresh on every rebind.
                    if (theme != tagAdapter.styleConfig) {
                        tagAdapter.styleConfig = theme
                        ViewUtils.notifyAdapterChanged(tagRecyclerView)
                    }
                    // A new tag click listener is built on each bind, so it always forwards to the
                    // current eventListener.
                    tagAdapter.tagClickListener = MultiActionFunction(listener, 11.toByte())
                    val footerText = collection.copyrightBottom
                    if (!footerText.isNullOrEmpty()) {
                        footerTextView.text = footerText
                        footerTextView.visibility = View.VISIBLE
                    } else {
                        footerTextView.visibility = View.GONE
                    }
                    footerTextView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(footerTextView.context, theme))
                    footerTextView.setShadowLayer(1.0f, 0.0f, 0.0f, StoryResource2.TextColorResolver.getWindowOverlayColor(footerTextView.context, theme))
                    val tags = collection.tagNames
                    if (!tags.isNullOrEmpty()) {
                        tagRecyclerView.visibility = View.VISIBLE
                        tagAdapter.setItems(tags)
                    } else {
                        tagRecyclerView.visibility = View.GONE
                    }
                }
            }

            is DialogFooterBarPreviewViewHolder -> {
                val textView = holder.binding.textView
                textView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(textView.context, style))
                textView.setShadowLayer(1.0f, 0.0f, 0.0f, StoryResource2.TextColorResolver.getWindowOverlayColor(textView.context, style))
            }

            is DialogFooterAdGMViewHolder -> {
                if (storyComposite != null) {
                    holder.bindAd(adRequest, style, DispatchingThunk(this, 3))
                }
            }

            is DialogFooterBar2ViewHolder -> {
                if (storyComposite != null) {
                    // An empty payload means a full bind. A partial change whose first payload is
                    // 1 rebinds only the button bar, and other payloads are ignored.
                    if (payloads.isEmpty()) {
                        // The result of pairProvider is cast to a Pair, and its parts are cast to
                        // a user list and a count. If no provider is set, both arguments are null.
                        val pair = pairProvider?.invoke() as Pair<*, *>?
                        holder.bind(storyComposite, pageInfo, pair?.first as List<unnamed.UserBean>?, pair?.second as Int?,
                                footerHelper, eventListener, style)
                    } else if (payloads.firstOrNull() == 1) {
                        holder.footerButtonBar.bind(storyComposite, style, eventListener, true)
                    }
                }
            }

            is DialogRelativeStoryViewHolder -> {
                if (storyComposite != null) {
                    holder.bind(relativeStoryData, relativeStories, storyComposite, eventListener, style)
                }
            }

            is DialogFooterBarGreenViewHolder -> {
                if (storyComposite != null) {
                    val collection = storyComposite.collection
                    val ongoing = collection.isToBeContinued
                    val textView = holder.textView
                    textView.setTextColor(ContextCompat.getColor(textView.context, com.velvoto.theme.R.color.theme_text_40))
                    textView.text = App.getContext().getString(
                            if (collection.storyCount == storyComposite.story.index + 1 && !ongoing) {
                                R.string.story_dialog_end_story
                            } else {
                                R.string.story_dialog_end_chapter
                            })
                }
            }

            is DialogFooterBlockViewHolder -> {
                if (storyComposite != null) {
                    holder.bindData(storyComposite, eventListener, style)
                }
            }

            is DialogAsideViewHolder -> {
                val dialogComposite = items[index]
                val listener = eventListener
                val theme = style
                val commentEnabled = holder.enableDialogComment
                val isNight = theme.isNight
                val colorful = theme.isColorful
                val binding = holder.binding
                val textView = binding.textView
                val cardLayout = binding.cardLayout
                textView.setTextColor(ContextCompat.getColor(textView.context,
                        if (colorful) R.color.story_dialog_aside_text_color_colorful else R.color.story_dialog_aside_text_color_daynight))
                // A colorful theme gives the aside card its own background color, and other themes
                // pass 0 to the card.
                cardLayout.applyCardColors(if (colorful) {
                    ContextCompat.getColor(binding.root.context, R.color.story_dialog_aside_background_color_colorful)
                } else {
                    0
                })
                val dialogBean = dialogComposite.dialog
                if (dialogBean != null) {
                    val commentCount = dialogBean.commentCount
                    val builder = SpannableStringBuilder()
                    builder.append(dialogBean.text)
                    // The comment badge is appended after a space and covers only the count, which
                    // is capped at "99+". For example, 42 shows as "42" on the normal background,
                    // while 150 shows as "99+" on the hot background.
                    if (commentEnabled && commentCount > 0) {
                        builder.append(" ")
                        val countText = if (commentCount <= 99) commentCount.toString() else "99+"
                        val context = textView.context
                        val backgroundColor = if (commentCount > 99) {
                            if (colorful) {
                                ContextCompat.getColor(context, R.color.story_dialog_comment_hot_background_colorful)
                            } else {
                                StoryResource2.pickColor(context, R.color.story_dialog_comment_hot_background_day,
                                        R.color.story_dialog_comment_hot_background_night, isNight)
                            }
                        } else if (colorful) {
                            ContextCompat.getColor(context, R.color.story_dialog_comment_normal_background_colorful_white)
                        } else {
                            StoryResource2.pickColor(context, R.color.story_dialog_comment_normal_background_day,
                                    R.color.story_dialog_comment_normal_background_night, isNight)
                        }
                        val textColor = if (colorful) {
                            ContextCompat.getColor(context, R.color.story_dialog_comment_text_colorful)
                        } else {
                            StoryResource2.pickColor(context, R.color.story_dialog_comment_text_day,
                                    R.color.story_dialog_comment_text_night, isNight)
                        }
                        val span = DialogAsideViewHolder.create(textColor, backgroundColor)
                        val start = builder.length
                        builder.append(countText)
                        builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    CommonUtils2.setSpannedText(builder, textView)
                }
                if (commentEnabled) {
                    // The card is clickable only for holders created with dialog comments enabled.
                    cardLayout.setOnClickListener(ClickDispatcher(listener, dialogComposite, holder, 11.toByte()))
                }
            }

            is DialogLongTextViewHolder -> {
                val dialogComposite = items[index]
                // Long-text paragraphs are clickable only in "short_text" mode, and only while
                // speaker names are shown.
                val clickable = contentMode == "short_text" && config.showName
                val listener = eventListener
                val theme = style
                val dialogBean = dialogComposite.dialog
                val colorful = theme.isColorful
                val binding = holder.binding
                val root = binding.root
                val textView = binding.textView
                val themeTextColor = StoryResource2.TextColorResolver.getWindowOnColor(root.context, theme)
                // In colorful themes the text gets alpha 229, about 90% opacity, instead of the
                // theme's own alpha.
                val textColor = if (colorful) ColorUtils.setAlphaComponent(themeTextColor, 229) else themeTextColor
                val builder = SpannableStringBuilder()
                val span = ForegroundColorSpan(textColor)
                val start = builder.length
                val text = dialogBean?.text?.trim() ?: ""
                // Two ideographic full-width spaces (U+3000) indent the paragraph. The text is
                // trimmed first, so its leading whitespace does not add to the indent, and a null
                // dialog gives an indent with no text.
                builder.append("\u3000\u3000" + text)
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val commentCount = dialogBean?.commentCount ?: 0
                if (clickable) {
                    textView.setOnClickListener(ClickDispatcher(listener, dialogComposite, holder, 17.toByte()))
                } else {
                    // The listener is cleared explicitly because holders are recycled, and a row
                    // bound earlier in "short_text" mode would otherwise keep its click handler.
                    textView.setOnClickListener(null)
                }
                if (commentCount > 0) {
                    val countText = if (commentCount <= 99) commentCount.toString() else "99+"
                    // The badge background comes from CommentBadgeColor, which receives the theme
                    // and the count, while the badge text color follows the same colorful, day or
                    // night rule as aside rows.
                    val backgroundColor = CommentBadgeColor.backgroundColor(root.context, theme, commentCount.toLong())
                    val commentTextColor = if (colorful) {
                        ContextCompat.getColor(root.context, R.color.story_dialog_comment_text_colorful)
                    } else {
                        StoryResource2.pickColor(root.context, R.color.story_dialog_comment_text_day,
                                R.color.story_dialog_comment_text_night, theme.isNight)
                    }
                    builder.append(" ")
                    val commentSpan = DialogAsideViewHolder.create(commentTextColor, backgroundColor)
                    val countStart = builder.length
                    builder.append(countText)
                    builder.setSpan(commentSpan, countStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                textView.text = builder
            }

            is DialogImageViewLongTextHolder -> {
                val dialogComposite = items[index]
                val clickable = contentMode == "short_text" && config.showName
                val listener = eventListener
                val theme = style
                val imageView = holder.imageView
                val context = holder.itemView.context
                val windowBounds = UiHelper.computeWindowBounds(context, context)
                val density = holder.itemView.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowBounds.width() / density
                // Wide windows, where the helper reports at least the 600 dp width class, cap
                // images at 340 dp. Narrower windows use the window width minus 140 dp, so a 1080
                // px window where dpToPx(140) is 420 gets a 660 px cap.
                val maxWidth = if (CommonUtils2.isWidthClassAtLeast(windowBounds.height(), density, breakpoints, widthDp, 600)) {
                    DimenUtils.dpToPx(340)
                } else {
                    windowBounds.width() - DimenUtils.dpToPx(140)
                }
                val image = dialogComposite.dialog?.image
                if (image != null) {
                    val imageWidth = image.width
                    val size = UiHelper.computeFitSize(imageWidth, image.height, maxWidth)
                    val layoutParams = imageView.layoutParams
                    // Layout params are updated only when the computed size differs, which avoids
                    // asking for a new layout pass on every rebind.
                    if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
                        imageView.updateLayoutParams {
                            width = size[0]
                            height = size[1]
                        }
                    }
                    // The requested image width is never larger than the source width, even if the
                    // fitted view is wider.
                    val url = ApiUrl.Image.buildUrlOn(image.uuid, min(imageWidth, size[0]))
                    imageView.setImageURI(url, imageView.context)
                    val hierarchy = imageView.hierarchy
                    val placeholderColor = StoryResource2.StoryTagColors.getSurfaceColor(imageView.context, theme)
                    hierarchy.setPlaceholderImage(ColorDrawable(placeholderColor))
                    if (clickable) {
                        imageView.setOnClickListener(ClickDispatcher(listener, dialogComposite, holder, 16.toByte()))
                        // Returning here ends onBindViewHolder, since nothing follows this branch.
                        // The non-clickable path below clears any listener left from a recycled
                        // binding.
                        return
                    }
                    imageView.setOnClickListener(null)
                }
            }

            is DialogTextLeftViewHolder -> {
                // Text, image, audio and red-packet holders handle their own binding. The last
                // flag tells the text and audio holders whether the row is on the left side.
                holder.bind(bubbleStyle, items[index], eventListener, style, true)
            }

            is DialogTextRightViewHolder -> {
                holder.bind(bubbleStyle, items[index], eventListener, style, false)
            }

            is DialogImageLeftViewHolder -> {
                holder.bind(items[index], eventListener, style)
            }

            is DialogImageRightViewHolder -> {
                holder.bind(items[index], eventListener, style)
            }

            is DialogAudioLeftViewHolder -> {
                holder.bind(items[index], eventListener, bubbleStyle, style, true, audioPlaying)
            }

            is DialogAudioRightViewHolder -> {
                holder.bind(items[index], eventListener, bubbleStyle, style, false, audioPlaying)
            }

            is DialogAudioV2LeftViewHolder -> {
                holder.bind(items[index], eventListener, bubbleStyle, style, true, audioPlaying)
            }

            is DialogAudioV2RightViewHolder -> {
                holder.bind(items[index], eventListener, bubbleStyle, style, false, audioPlaying)
            }

            is DialogRedPacketLeftViewHolder -> {
                holder.bind(items[index], eventListener, style)
            }

            is DialogRedPacketRightViewHolder -> {
                holder.bind(items[index], eventListener, style)
            }

            is DialogAdChatLandscapeGMViewHolder -> {
                val feedAd = items[index].feedAdComposite
                val listener = eventListener
                val theme = style
                // The close action removes this ad row through the adapter. A new handler is built
                // on each bind, so it refers to the holder's current position.
                val removeAction = AdClickHandler(this, holder, 0)
                val binding = holder.binding
                val nativeAd = feedAd?.nativeAd
                val mediationManager = nativeAd?.getMediationManager()
                // The card is hidden instead of bound whenever the ad composite, its native ad or
                // the mediation manager is missing.
                if (feedAd == null || nativeAd == null || mediationManager == null) {
                    binding.root.visibility = View.GONE
                    return
                }
                val root = binding.root
                val iconView = binding.iconView
                val titleView = binding.titleView
                val cardLayout = binding.containerLayout
                root.visibility = View.VISIBLE
                val context = holder.itemView.context
                val windowBounds = UiHelper.computeWindowBounds(context, context)
                val density = holder.itemView.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowBounds.width() / density
                // Wide windows fix the card at 340 dp. Otherwise the media is capped at the window
                // width minus 140 dp, and cardWidth -1, the value of MATCH_PARENT, is passed to
                // ViewUtils.setWidth.
                if (CommonUtils2.isWidthClassAtLeast(windowBounds.height(), density, breakpoints, widthDp, 600)) {
                    val size = DimenUtils.dpToPx(340)
                    holder.maxWidth = size
                    holder.cardWidth = size
                } else {
                    holder.maxWidth = windowBounds.width() - DimenUtils.dpToPx(140)
                    holder.cardWidth = -1
                }
                titleView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(titleView.context, theme))
                titleView.setShadowLayer(1.0f, 0.0f, 0.0f, StoryResource2.TextColorResolver.getWindowOverlayColor(titleView.context, theme))
                cardLayout.applyCardColors(StoryResource2.StoryTagColors.getSurfaceColor(root.context, theme),
                        ContextCompat.getColor(root.context, R.color.story_surface_pressed_daynight))
                val hierarchy = iconView.hierarchy
                val placeholderColor = ContextCompat.getColor(root.context, com.velvoto.theme.R.color.fade_black_5_daynight_10)
                hierarchy.setPlaceholderImage(ColorDrawable(placeholderColor))
                val descView = binding.descView
                val adContainer = binding.videoLayout
                val actionButton = binding.rewardEnterTextView
                // removeExtraChildren runs on every bind, before the width is set and before the
                // media view is attached.
                AdViewHelper.removeExtraChildren(cardLayout)
                ViewUtils.setWidth(holder.cardWidth, cardLayout)
                val adSlotId = feedAd.adCodeId
                val requestId = feedAd.adPlace
                val adView = nativeAd.getAdView()
                val mainImage = feedAd.adImage
                val button = feedAd.adInfo.luckyBoardData.rewardVideo
                val extra = feedAd.infoMap
                val clickViews = ArrayList<View>()
                val eventAction = TaggedCallback(nativeAd, feedAd, holder, 18)
                binding.closeView.setOnClickListener(ClickActionListener(holder, removeAction, 18))
                val iconUrl = nativeAd.getIcon()?.getImageUrl()
                // A missing icon URL becomes Uri.EMPTY, so an image request is still built and the
                // placeholder color set above stays visible.
                val uri = if (iconUrl != null) Uri.parse(iconUrl) else Uri.EMPTY
                val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                val iconSize = holder.avatarSize
                builder.setResizeOptions(ResizeOptions(iconSize, iconSize))
                iconView.setImageRequest(builder.build())
                titleView.text = feedAd.getDisplaySource()
                val description = feedAd.getDisplayTitle()
                if (description.length > 0) {
                    ViewUtils.showText(descView, 0, description)
                } else {
                    descView.visibility = View.GONE
                }
                // The action button is shown only when the ad's info carries a reward-video entry,
                // and its text and click come from that entry.
                if (button == null) {
                    actionButton.visibility = View.GONE
                } else {
                    actionButton.visibility = View.VISIBLE
                    actionButton.text = button.text
                    actionButton.setOnClickListener(DialogAdGMClickListener(listener, button, 0))
                }
                AdViewHelper.showShakeIcon(feedAd.sdkName, feedAd.adInfo, binding.shakeView, false)
                binding.channelView.setImageResource(AdViewHelper.getBannerIconRes(feedAd.sdkName))
                // When the native ad supplies its own view, that view goes into the video
                // container and the container is the click target. Otherwise the static image is
                // bound, the image view is the click target, and the container is given null.
                if (adView != null) {
                    clickViews.add(adContainer)
                    holder.bindMedia(mainImage?.getImageUrl(), mainImage?.getWidth(), mainImage?.getHeight(), false)
                    AdViewHelper.attachAdView(adContainer, adView)
                } else {
                    val imageView = binding.imageView
                    clickViews.add(imageView)
                    holder.bindMedia(mainImage?.getImageUrl(), mainImage?.getWidth(), mainImage?.getHeight(), true)
                    AdViewHelper.attachAdView(adContainer, null)
                }
                // Registration comes last, after the icon, text, media and click views are set up.
                // It receives the card, the main click views, the clickable layout and a payload
                // carrying the slot id, placement, extra info and event callback.
                nativeAd.registerViewForInteraction(binding.containerLayout, clickViews, listOf(binding.clickableLayout), null, null,
                        JsonDataPayload(adSlotId, requestId, extra, eventAction))
            }

            is DialogAdChatPortraitGMViewHolder -> {
                val feedAd = items[index].feedAdComposite
                val listener = eventListener
                val theme = style
                val removeAction = AdClickHandler(this, holder, 1)
                val binding = holder.binding
                val nativeAd = feedAd?.nativeAd
                val mediationManager = nativeAd?.getMediationManager()
                if (feedAd == null || nativeAd == null || mediationManager == null) {
                    binding.root.visibility = View.GONE
                    return
                }
                val root = binding.root
                val iconView = binding.iconView
                val cardLayout = binding.containerLayout
                val titleView = binding.titleView
                root.visibility = View.VISIBLE
                val context = holder.itemView.context
                val windowBounds = UiHelper.computeWindowBounds(context, context)
                val density = holder.itemView.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowBounds.width() / density
                // The width rule is the same as for landscape cards.
                val imageWidth = if (CommonUtils2.isWidthClassAtLeast(windowBounds.height(), density, breakpoints, widthDp, 600)) {
                    DimenUtils.dpToPx(340)
                } else {
                    windowBounds.width() - DimenUtils.dpToPx(140)
                }
                holder.maxWidth = imageWidth
                // The height follows a 9:16 portrait ratio, since 0.5625 is 9/16. For example, a
                // 1020 px width gives (1020 / 0.5625).toInt() = 1813 px.
                holder.maxHeight = (imageWidth / 0.5625f).toInt()
                titleView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(titleView.context, theme))
                titleView.setShadowLayer(1.0f, 0.0f, 0.0f, StoryResource2.TextColorResolver.getWindowOverlayColor(titleView.context, theme))
                cardLayout.applyCardColors(StoryResource2.StoryTagColors.getSurfaceColor(root.context, theme),
                        ContextCompat.getColor(root.context, R.color.story_surface_pressed_daynight),
                        ContextCompat.getColor(root.context, R.color.avatar_border_fade))
                val hierarchy = iconView.hierarchy
                val placeholderColor = ContextCompat.getColor(root.context, com.velvoto.theme.R.color.fade_black_5_daynight_10)
                hierarchy.setPlaceholderImage(ColorDrawable(placeholderColor))
                val descView = binding.descView
                val actionButton = binding.rewardEnterTextView
                val imageView = binding.imageView
                val adContainer = binding.videoLayout
                AdViewHelper.removeExtraChildren(cardLayout)
                val layoutParams = cardLayout.layoutParams
                if (layoutParams.width != holder.maxWidth && layoutParams.height != holder.maxHeight) {
                    cardLayout.updateLayoutParams {
                        width = holder.maxWidth
                        height = holder.maxHeight
                    }
                }
                val adSlotId = feedAd.adCodeId
                val requestId = feedAd.adPlace
                val adView = nativeAd.getAdView()
                val button = feedAd.adInfo.luckyBoardData.rewardVideo
                val extra = feedAd.infoMap
                val clickViews = ArrayList<View>()
                val eventAction = TaggedCallback(nativeAd, feedAd, holder, 19)
                binding.closeView.setOnClickListener(ClickActionListener(holder, removeAction, 19))
                val iconUrl = nativeAd.getIcon()?.getImageUrl()
                val uri = if (iconUrl != null) Uri.parse(iconUrl) else Uri.EMPTY
                val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                val iconSize = holder.avatarSize
                builder.setResizeOptions(ResizeOptions(iconSize, iconSize))
                iconView.setImageRequest(builder.build())
                titleView.text = feedAd.getDisplaySource()
                val description = feedAd.getDisplayTitle()
                if (description.length > 0) {
                    ViewUtils.showText(descView, 0, description)
                } else {
                    descView.visibility = View.GONE
                }
                if (button == null) {
                    actionButton.visibility = View.GONE
                } else {
                    actionButton.visibility = View.VISIBLE
                    actionButton.text = button.text
                    actionButton.setOnClickListener(DialogAdGMClickListener(listener, button, 1))
                }
                // Video and image visibility are both set on each bind, so a recycled card never
                // shows both.
                if (adView != null) {
                    clickViews.add(adContainer)
                    imageView.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                    AdViewHelper.attachAdView(adContainer, adView)
                } else {
                    clickViews.add(imageView)
                    imageView.visibility = View.VISIBLE
                    val imageUrl = feedAd.adImage?.getImageUrl()
                    val imageUri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
                    val imageBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri)
                    // The static image is requested at the card's maximum size, so decoding never
                    // exceeds the card.
                    imageBuilder.setResizeOptions(ResizeOptions(holder.maxWidth, holder.maxHeight))
                    imageView.setImageRequest(imageBuilder.build())
                    adContainer.visibility = View.GONE
                    AdViewHelper.attachAdView(adContainer, null)
                }
                AdViewHelper.showShakeIcon(feedAd.sdkName, feedAd.adInfo, binding.shakeView, false)
                binding.channelView.setImageResource(AdViewHelper.getBannerIconRes(feedAd.sdkName))
                nativeAd.registerViewForInteraction(binding.containerLayout, clickViews, listOf(binding.clickableLayout), null, null,
                        JsonDataPayload(adSlotId, requestId, extra, eventAction))
            }

            is DialogAdTraditionalGMViewHolder -> {
                // The traditional card is the one used in long-text mode. It has no icon or width
                // calculation, and its media sizing is left to the holder's bindMedia.
                val feedAd = items[index].feedAdComposite
                val listener = eventListener
                val theme = style
                val removeAction = AdClickHandler(this, holder, 2)
                val binding = holder.binding
                val nativeAd = feedAd?.nativeAd
                val mediationManager = nativeAd?.getMediationManager()
                if (feedAd == null || nativeAd == null || mediationManager == null) {
                    binding.root.visibility = View.GONE
                    return
                }
                val root = binding.rootView
                root.applyCardColors(StoryResource2.StoryTagColors.getSurfaceColor(root.context, theme),
                        ContextCompat.getColor(root.context, R.color.story_surface_pressed_daynight),
                        ContextCompat.getColor(root.context, R.color.avatar_border_fade))
                root.visibility = View.VISIBLE
                val descView = binding.adDescView
                val adContainer = binding.adVideoLayout
                val actionButton = binding.adRewardEnterTextView
                // Unlike the chat cards, the extra children are cleared from the root card view
                // itself.
                AdViewHelper.removeExtraChildren(root)
                val adSlotId = feedAd.adCodeId
                val requestId = feedAd.adPlace
                val adView = nativeAd.getAdView()
                val mainImage = feedAd.adImage
                val button = feedAd.adInfo.luckyBoardData.rewardVideo
                val extra = feedAd.infoMap
                val clickViews = ArrayList<View>()
                binding.adCloseView.setOnClickListener(ClickActionListener(holder, removeAction, 20))
                binding.adTitleView.text = feedAd.getDisplaySource()
                val description = feedAd.getDisplayTitle()
                if (description.length > 0) {
                    ViewUtils.showText(descView, 0, description)
                } else {
                    descView.visibility = View.GONE
                }
                if (button == null) {
                    actionButton.visibility = View.GONE
                } else {
                    actionButton.visibility = View.VISIBLE
                    actionButton.text = button.text
                    actionButton.setOnClickListener(DialogAdGMClickListener(listener, button, 2))
                }
                AdViewHelper.showShakeIcon(feedAd.sdkName, feedAd.adInfo, binding.adShakeView, false)
                binding.adChannelView.setImageResource(AdViewHelper.getBannerIconRes(feedAd.sdkName))
                val eventAction = TaggedCallback(nativeAd, feedAd, holder, 20)
                if (adView != null) {
                    clickViews.add(adContainer)
                    holder.bindMedia(mainImage?.getImageUrl(), mainImage?.getWidth(), mainImage?.getHeight(), false)
                    AdViewHelper.attachAdView(adContainer, adView)
                } else {
                    val imageView = binding.adImageView
                    clickViews.add(imageView)
                    holder.bindMedia(mainImage?.getImageUrl(), mainImage?.getWidth(), mainImage?.getHeight(), true)
                    AdViewHelper.attachAdView(adContainer, null)
                }
                nativeAd.registerViewForInteraction(binding.rootView, clickViews, listOf(binding.adClickableLayout), null, null,
                        JsonDataPayload(adSlotId, requestId, extra, eventAction))
            }

            is DialogAiLoadingLeftTextViewHolder -> {
                // AI loading and AI text rows bind like text bubbles, with the left flag set for
                // the left-side layouts.
                holder.bind(bubbleStyle, items[index], eventListener, style, true)
            }

            is DialogAiLoadingRightTextViewHolder -> {
                holder.bind(bubbleStyle, items[index], eventListener, style, false)
            }

            is DialogAiTextLeftViewHolder -> {
                holder.bind(bubbleStyle, items[index], eventListener, style, true)
            }

            is DialogAiTextRightViewHolder -> {
                holder.bind(bubbleStyle, items[index], eventListener, style, false)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The reference is kept so that isFooterVisible can read the layout manager. Detaching
        // clears it, so the adapter does not hold on to a RecyclerView that no longer uses it.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    @Synchronized
    fun notifyAudioChanged(key: String?) {
        // Only keys with the "DialogAudio_" prefix are handled, and a null, empty or unprefixed
        // key does nothing.
        if (!key.isNullOrEmpty() && key.startsWith("DialogAudio_")) {
            var index = -1
            for (dialogComposite in items) {
                index++
                if (dialogComposite.roleType < 0) {
                    continue
                }
                val dialogBean = dialogComposite.dialog
                // An audio clip matches when the key equals the cache key built from the row's
                // audio URL and the clip's start and end. Rows without a URL or a clip are
                // skipped.
                if ("audio_clip" == dialogBean?.type) {
                    val audioUrl = dialogComposite.contentAudioUrl
                    val audioClip = dialogBean.audioClip
                    if (audioUrl.isNullOrEmpty() || audioClip == null) {
                        continue
                    }
                    if (key != DialogAudioUtils.buildCacheKey(audioUrl, audioClip.start, audioClip.end)) {
                        continue
                    }
                } else if ("audio" != dialogBean?.type) {
                    continue
                } else {
                    // A plain audio row matches either its remote URL or the URI of its cached
                    // file in the story audio directory, since either of them can be the source of
                    // playback.
                    val audio = dialogBean.audio ?: continue
                    val localUrl = Uri.fromFile(AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioFile(audio.url)).toString()
                    val remoteUrl = Uri.parse(audio.url).toString()
                    if (DialogAudioUtils.matchesDefaultKey(key, remoteUrl) || DialogAudioUtils.matchesDefaultKey(key, localUrl)) {
                        break
                    }
                    continue
                }
                break
            }
            if (index >= 0) {
                // The list index is shifted by the header count to give the adapter position.
                notifyItemChanged(getHeaderCount() + index)
            }
        }
    }

    @Synchronized
    fun findLastValidPosition(): Int {
        var position = -1
        if (items.isEmpty()) {
            return position
        }
        for (dialogComposite in items) {
            position = dialogComposite.index
            if (position != -1 && dialogComposite.hasRoleType()) {
                return position
            }
        }
        return position
    }

    /**
     * The dialog index field of lastItem, or -1 when there is no such item.
     */
    val lastItemPosition: Int get() {
        return lastItem?.index ?: -1
    }
    /**
     * The last item in list order that has a role type, found by scanning backward from the end,
     * so trailing ad or placeholder rows are skipped.
     */
    val lastItem: DialogComposite? get() {
        return if (items.isEmpty()) {
            null
        } else {
            findItemBefore(items.size - 1)
        }
    }

    @Synchronized
    fun findItemBefore(i: Int): DialogComposite? {
        if (items.isEmpty()) {
            return null
        }
        for (index in i downTo 0) {
            val dialogComposite = items[index]
            if (dialogComposite.hasRoleType()) {
                return dialogComposite
            }
        }
        return null
    }

    @Synchronized
    fun clearAdTask() {
        adRequest?.destroy()
        adRequest = null
        // Only the footer ad slot, at offset 1 past the items, is refreshed, and only when the
        // loaded list already ends on the chapter's final dialog.
        if (storyData != null && items.isNotEmpty() && isEndDialog(items.lastOrNull())) {
            notifyItemChanged(
                    getHeaderCount() + items.size + 1
            )
        }
    }

    val isFooterVisible: Boolean
        get() {
            if (footerEnabled) {
                val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // findLastVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid
                    // out. -1 is below the header count, so it maps to the header type and the
                    // result is false.
                    when (getItemViewType(layoutManager.findLastVisibleItemPosition())) {
                        R.layout.item_dialog_relative_story, R.layout.item_dialog_footer_tag, R.layout.item_dialog_footer_ad_gm, R.layout.item_dialog_footer_bar2 -> return true
                    }
                }
            }
            return false
        }

    fun isLongTextMode(): Boolean {
        // Both long-form content types switch every dialog row to paragraph layouts, and every
        // other contentType, including the default "text", uses chat bubbles.
        return contentMode == "long_text" || contentMode == "short_text"
    }
    /**
     * A row with a role type is the last dialog when its index + 1 equals totalCount, so index 19
     * of 20 is last. A row without one, such as a trailing ad, counts only when it is the list's
     * final element and lastItem is itself the last dialog.
     */
    fun isLastDialogAt(dialogComposite: DialogComposite?, totalCount: Int): Boolean {
        if (dialogComposite == null) {
            return false
        }
        if (dialogComposite.hasRoleType()) {
            return dialogComposite.hasRoleType() && dialogComposite.index + 1 == totalCount
        }
        val lastItem = lastItem
        if (lastItem != null && items.isNotEmpty()) {
            val lastDialog = items.lastOrNull()
            if (lastDialog !== null && (lastDialog === dialogComposite) && lastItem.hasRoleType() && lastItem.index + 1 == totalCount) {
                return true
            }
        }
        return false
    }
    /**
     * False until story data is set. It compares against the story's dialogCount.
     */
    fun isEndDialog(dialogComposite: DialogComposite?): Boolean {
        val sc = storyData
        return sc != null && dialogComposite != null && isLastDialogAt(dialogComposite, sc.story.dialogCount)
    }
    /**
     * A null story is ignored and the previous data is kept. No notify call is made here, so the
     * new contentType reaches view types only through the next notification.
     */
    fun setStoryData(sc: StoryComposite?, user: User?) {
        if (sc == null) {
            return
        }
        storyData = sc
        pageInfo = user
        contentMode = sc.story.contentType
    }

    /**
     * The bubble style defaults to the stored "story_bubble_style" preference, or 0 when it is
     * unset, and the preference is read once each time a config is created without an explicit
     * value.
     */
    class AdapterConfig(val style: ColorTheme, val bubbleStyle: Int = AppPreferences.getPreferences().getInt("story_bubble_style", 0)) {
        /**
         * Chooses among the normal, preview and green footer layouts. Only normal mode has the
         * footer ad and second bar slots, and the relative-story holder is told at creation
         * whether the mode is normal.
         */
        var footerMode: Byte = FOOTER_MODE_NORMAL
        /**
         * Passed to name-showing holders when they are created. Together with "short_text"
         * content, it also makes long-text rows clickable.
         */
        var showName = true
        /** Whether closing the dialog comment panel takes [selectedItem] out of the list again. */
        var removeSelectedOnClose = false

        companion object {
            const val FOOTER_MODE_NORMAL: Byte = 0
            const val FOOTER_MODE_GREEN: Byte = 2
            const val FOOTER_MODE_PREVIEW: Byte = 1
        }
    }
}
