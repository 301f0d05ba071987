/*
 * Feeds a RecyclerView that shows a story as one column: a header row, then one row per entry in
 * the dialogs list, then five fixed footer slots. Every adapter position is the list index plus
 * the header count, and footer slot k sits at header count plus list size plus k. View types are
 * layout resource IDs. getItemViewType picks them from the entry's dialogType and dialog.type, the
 * text mode and the footer flags, and onCreateViewHolder and onBindViewHolder switch on the same
 * IDs. Callers load a story with bindStory and updateExtras and add entries to the shared dialogs
 * list. They then toggle the loading, footer and block flags, and each flag setter that sees a new
 * value posts a change for just the rows it affects. Footer slots that don't apply become
 * unsupported rows instead of disappearing, so the item count only changes when entries are added
 * or removed.
 */
package com.velvoto.crucio.ui.story.story.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.comment.Comment
import unnamed.StoryComposite
import unnamed.DialogComposite
import unnamed.StoryCollection
import app.user.UserProfile
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAdChatGMViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAdTraditionalGMViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAsideViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAudioV2ViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogEmptyFooterViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterAdGMViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterBar2ViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterBarGreenViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterBarPreviewViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterBlockViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterLoadingViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterTagViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogHeaderLoadingViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogImageViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogImageViewLongTextHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogLongTextViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogRedPacketViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogRelativeStoryViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogTextViewHolder
import com.velvoto.crucio.ui.story.story.block.StoryBlock
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogCommentPlaceholderViewHolder

/**
 * Open so that subclasses can override getHeaderCount and getFooterCount. getItemViewType still
 * only gives content to footer offsets 0 to 4, so a larger footer count yields unsupported rows
 * past them.
 */
open class StoryAdapter(private val config: AdapterConfig) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * One header row at position 0. It is read through getHeaderCount, so an override shifts every
     * position consistently.
     */
    val headerCount = 1
    /**
     * Five footer slots in order after the last entry: main footer, ad, footer bar 2,
     * recommendation and block.
     */
    private val footerCount = 5
    /**
     * Shared mutable list of entries. Callers that add to it directly must post their own
     * notifications, because the adapter notifies only for the changes it makes itself.
     */
    val dialogs = mutableListOf<DialogComposite>()

    private var layoutManager: LayoutManager? = null
    /**
     * Handed to the block footer holder when it binds. bindStory sets it, and reset keeps it.
     */
    private var permissionLock: StoryBlock? = null
    /**
     * The single comment placeholder entry while one is in the list. It is null once the
     * placeholder has been removed.
     */
    private var placeholderDialog: DialogComposite? = null
    private var authorSays: Comment? = null
    /**
     * colorTheme, loading, showAudioImage and style start from the config. Later setters change
     * only these copies.
     */
    private var colorTheme: Int = config.colorTheme
    private var loading: Boolean = config.loading
    private var showBlock: Boolean = false
    private var footerVisible: Boolean = false
    private var hasMore: Boolean = false
    private var storyComposite: StoryComposite? = null
    private var authorUser: UserProfile? = null
    /**
     * Evaluated at every full bind of footer bar 2, so it can return fresh values. Its first and
     * second parts are passed to that holder as they are.
     */
    private var pairProvider: (() -> Pair<List<UserProfile>?, Int?>?)? = null
    private var showAudioImage: Boolean = config.showAudioImage
    private var style: Int = config.style
    /**
     * Only "long_text" and "short_text" select text-mode layouts. The default "text" and any other
     * value give the non-text-mode layouts in getItemViewType.
     */
    private var textMode: String = "text"
    /**
     * The ad for footer slot 1. Both reset and clearFooterAd destroy and clear it.
     */
    private var adFooter: FeedAdComposite.GMComposite? = null
    private var nextStory: StoryComposite? = null
    private var recommendStories: List<StoryComposite>? = null

    /**
     * Repaints footer bar 2 (slot 2), which receives authorSays when it binds. Comments are
     * compared by commentUuid, so passing the same comment again, or null to replace null, posts
     * nothing.
     */
    fun setAuthorSays(authorSaysComment: Comment?) {
        if (authorSaysComment?.commentUuid == authorSays?.commentUuid) {
            return
        }
        authorSays = authorSaysComment
        notifyItemChanged(getHeaderCount() + dialogs.size + 2)
    }

    /**
     * Returns the adapter to an empty state. The ads held by entries and by the footer are
     * destroyed before their references are dropped, and style goes back to the config value.
     * permissionLock, textMode, colorTheme, showAudioImage, pairProvider and the layout manager
     * are left as they are.
     */
    @Synchronized
    fun reset() {
        dialogs.forEach {
            it.gmComposite?.destroyAd()
        }

        dialogs.clear()
        hasMore = false
        storyComposite = null
        nextStory = null
        recommendStories = null
        authorUser = null
        footerVisible = false
        showBlock = false
        style = config.style
        loading = false
        authorSays = null
        placeholderDialog = null
        adFooter?.destroyAd()
        adFooter = null
        notifyDataSetChanged()
    }

    /**
     * Footer visibility changes the view type of all five footer slots, so the whole footer range
     * is refreshed and not just slot 0.
     */
    @Synchronized
    fun setFooterVisible(isVisible: Boolean) {
        if (footerVisible == isVisible) {
            return
        }
        footerVisible = isVisible
        notifyItemRangeChanged(getHeaderCount() + dialogs.size, getFooterCount())
    }

    /**
     * showBlock decides what slot 0 and slot 4 show, and the refresh covers the whole footer
     * range.
     */
    @Synchronized
    fun setShowBlock(isVisible: Boolean) {
        if (showBlock == isVisible) {
            return
        }
        showBlock = isVisible
        notifyItemRangeChanged(getHeaderCount() + dialogs.size, getFooterCount())
    }

    /**
     * Refreshes all five footer slots. updateExtras posts nothing, so new extras appear only after
     * a refresh such as this one.
     */
    @Synchronized
    fun notifyFooterChanged() {
        notifyItemRangeChanged(getHeaderCount() + dialogs.size, getFooterCount())
    }

    /**
     * Loading matters only to footer slot 0, and only when neither showBlock nor footerVisible is
     * set, since both take priority there.
     */
    @Synchronized
    fun setLoading(isLoading: Boolean) {
        if (this.loading == isLoading) {
            return
        }
        this.loading = isLoading
        notifyItemChanged(getHeaderCount() + dialogs.size)
    }

    /**
     * hasMore is true when the first loaded read dialog is not the story's first one. For example,
     * a first readIndex of 20 gives true, while readIndex 0 or an empty list (-1) gives false.
     */
    @Synchronized
    fun refreshHasMore() {
        hasMore = getFirstReadIndex() > 0
        notifyItemRangeChanged(0, getHeaderCount())
    }

    /**
     * Posts a full refresh, although among the bindings only the audio rows receive
     * showAudioImage.
     */
    @Synchronized
    fun setShowAudioImage(isVisible: Boolean) {
        if (showAudioImage == isVisible) {
            return
        }
        showAudioImage = isVisible
        notifyDataSetChanged()
    }

    /**
     * Posts a full refresh, although among the bindings only the recommendation and footer ad
     * slots receive colorTheme.
     */
    @Synchronized
    fun setColorTheme(stateFlag: Int) {
        if (colorTheme == stateFlag) {
            return
        }
        colorTheme = stateFlag
        notifyDataSetChanged()
    }

    /**
     * Changes the like fields on the story object in place, then repaints footer bar 2 with
     * payload 1. That payload makes onBindViewHolder call refreshButtons instead of doing a full
     * bind. Nothing happens when no story or no xStory is set.
     */
    fun updateLike(isLike: Boolean, likeCount: Int) {
        storyComposite?.xStory?.apply {
            likeStatus = if (isLike) 1 else 0
            this.likeCount = likeCount
            notifyItemChanged(getHeaderCount() + dialogs.size + 2, 1)
        }
    }

    /**
     * Stores the collection on the bound story and repaints footer slot 3. The call is ignored
     * when no story is bound.
     */
    fun setCollection(collectionBean: StoryCollection?) {
        storyComposite?.apply {
            collection = collectionBean
            notifyItemChanged(getHeaderCount() + dialogs.size + 3)
        }
    }

    /**
     * The index is read before removal because notifyItemRemoved needs the old position. The field
     * is cleared even if the entry was no longer in the list, so insertPlaceholder can add a new
     * one.
     */
    @Synchronized
    fun removePlaceholder() {
        if (!config.allowComment) {
            return
        }
        placeholderDialog?.let {
            val position = dialogs.indexOf(it)
            if (dialogs.remove(it)) {
                notifyItemRemoved(position + getHeaderCount())
            }
            placeholderDialog = null
        }
    }

    /**
     * Drops every entry whose readIndex is at or after readIndex and returns the dropped entries
     * in list order. Entries with readIndex -1 stay in the list. Nothing is removed when the list
     * is empty, no story is bound or no LinearLayoutManager is attached.
     */
    @Synchronized
    fun removeReadDialogs(readIndex: Int): MutableList<DialogComposite> {
        val deletedDialogs = mutableListOf<DialogComposite>()
        val storyBean = storyComposite
        if (dialogs.isEmpty() || storyBean == null || layoutManager !is LinearLayoutManager) {
            return deletedDialogs
        }

        // Before anything is removed, isLast records whether the last read dialog is the story's
        // final one. That holds when readIndex + 1 equals dialogCount, for example readIndex 49 of
        // 50.
        var isLast = false
        for (i in dialogs.size - 1 downTo 0) {
            val dialogComposite = dialogs[i]
            if (i == dialogs.size - 1) {
                getLastDialog()?.let {
                    isLast = it.readIndex + 1 == storyBean.story.dialogCount
                }
            }
            // Inserting at index 0 while walking backwards keeps the result in the original order.
            // For example, readIndexes [3, 4, -1, 5, 6] with readIndex 5 return the entries for 5
            // and 6 and keep the -1 entry.
            if (dialogComposite.readIndex != -1 && dialogComposite.readIndex >= readIndex) {
                deletedDialogs.add(0, dialogComposite)
            }
        }

        if (deletedDialogs.isEmpty()) {
            return deletedDialogs
        }

        dialogs.removeAll(deletedDialogs)
        // If the story's final dialog was among the removed entries, the end footer flag is
        // cleared, so slot 0 falls back to loading or empty.
        if (footerVisible && isLast) {
            footerVisible = false
        }
        notifyDataSetChanged()
        return deletedDialogs
    }

    fun setPairProvider(provider: (() -> Pair<List<UserProfile>?, Int?>?)?) {
        this.pairProvider = provider
    }

    /**
     * Stores the footer extras without posting any change. The footer rows show them only after a
     * later refresh such as notifyFooterChanged.
     */
    @Synchronized
    fun updateExtras(
        ad: FeedAdComposite.GMComposite?,
        authorSaysBean: Comment?,
        next: StoryComposite?,
        recommendList: List<StoryComposite>?
    ) {
        nextStory = next
        authorSays = authorSaysBean
        adFooter = ad
        recommendStories = recommendList
    }

    /**
     * Stores the story and its author without posting any change, and a null story leaves the
     * previous one in place. The story's own style is used only when the config style is negative,
     * as the default -1 is. The textMode set here switches getItemViewType between text-mode and
     * non-text-mode layouts.
     */
    fun bindStory(storyBean: StoryComposite?, userProfile: UserProfile? = null, block: StoryBlock? = null) {
        if (storyBean == null) {
            return
        }
        storyComposite = storyBean
        authorUser = userProfile
        if (config.style < 0) {
            style = storyBean.story.style
        }
        textMode = storyBean.story.textMode
        permissionLock = block
    }

    /**
     * adapterPosition is an index into dialogs, not an adapter position. The entry is added at
     * that index, and the header count is added only for the notification. Only one placeholder
     * exists at a time, and only when comments are allowed.
     */
    @Synchronized
    fun insertPlaceholder(adapterPosition: Int) {
        if (!config.allowComment || placeholderDialog != null) {
            return
        }
        // -9 is the comment placeholder dialog type
        placeholderDialog = DialogComposite(-9).apply {
            // readIndex -1 makes removeReadDialogs and the search in getFirstReadIndex skip this
            // entry.
            readIndex = -1
            dialogs.add(adapterPosition, this)
            notifyItemInserted(adapterPosition + getHeaderCount())
        }
    }

    /**
     * Always the header plus the entries plus the footer slots, whatever the flags are, because
     * slots that don't apply render as unsupported rows.
     */
    override fun getItemCount(): Int = getHeaderCount() + dialogs.size + getFooterCount()

    /**
     * The returned layout ID is the view type, and onCreateViewHolder maps it back to a holder.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < getHeaderCount()) {
            return R.layout.layout_story_recycler_dialog_header_loading
        }

        val dialogPosition = position - getHeaderCount()
        if (dialogPosition < dialogs.size) {
            val d = dialogs[dialogPosition]
            return when (d.dialogType) {
                // advertisement
                -10 -> {
                    // An ad entry without a gmComposite becomes an unsupported row. In text mode
                    // the ad uses the gm_image layout, and otherwise it uses gm_text.
                    if (d.gmComposite != null) {
                        if (isTextMode) R.layout.layout_story_recycler_dialog_gm_image
                        else R.layout.layout_story_recycler_dialog_gm_text
                    } else R.layout.layout_recycler_unsupported
                }
                // comment placeholder
                -9 -> R.layout.layout_story_recycler_dialog_placeholder
                -1 -> R.layout.layout_recycler_unsupported
                // dialogType 0 takes the aside layout, or the long-text layout in text mode.
                0 -> {
                    if (isTextMode) R.layout.layout_story_recycler_dialog_long_text
                    else R.layout.layout_story_recycler_dialog_aside
                }
                // Outside text mode, dialogType 1 uses the _right and v2 layout variants, and
                // every other type uses the plain ones. In text mode only image and text dialogs
                // have a layout, and any other dialog.type becomes an unsupported row. Outside
                // text mode an unknown dialog.type falls back to the text layout.
                1 -> {
                    if (isTextMode) when (d.dialog.type) {
                        "image" -> R.layout.layout_story_recycler_dialog_image_v2
                        "text" -> R.layout.layout_story_recycler_dialog_long_text
                        else -> R.layout.layout_recycler_unsupported
                    }
                    else when (d.dialog.type) {
                        "image" -> R.layout.layout_story_recycler_dialog_image_right
                        "audio" -> R.layout.layout_story_recycler_dialog_audio_right
                        "audio_clip" -> R.layout.layout_story_recycler_dialog_audio_v2_right
                        "red_packet" -> R.layout.layout_story_recycler_dialog_red_packet_v2
                        else -> R.layout.layout_story_recycler_dialog_text_v2
                    }
                }
                else -> {
                    if (isTextMode) when (d.dialog.type) {
                        "image" -> R.layout.layout_story_recycler_dialog_image_v2
                        "text" -> R.layout.layout_story_recycler_dialog_long_text
                        else -> R.layout.layout_recycler_unsupported
                    }
                    else when (d.dialog.type) {
                        "image" -> R.layout.layout_story_recycler_dialog_image
                        "audio" -> R.layout.layout_story_recycler_dialog_audio
                        "audio_clip" -> R.layout.layout_story_recycler_dialog_audio_v2
                        "red_packet" -> R.layout.layout_story_recycler_dialog_red_packet
                        else -> R.layout.layout_story_recycler_dialog_text
                    }
                }
            }
        }

        // f is the first footer slot. Slot 0 checks showBlock, then footerVisible, then loading,
        // and shows the empty footer otherwise. For example, with showBlock and loading both set,
        // slot 0 is an unsupported row.
        val f = getHeaderCount() + dialogs.size
        return when (position) {
            f -> {
                if (showBlock) {
                    R.layout.layout_recycler_unsupported
                } else if (footerVisible) {
                    when (config.footerBarMode) {
                        2 -> R.layout.layout_story_recycler_dialog_footer_bar_green
                        1 -> R.layout.layout_story_recycler_dialog_footer_bar_preview
                        else -> R.layout.layout_story_recycler_dialog_footer_tag
                    }
                } else if (loading) {
                    R.layout.layout_story_recycler_dialog_footer_loading
                } else {
                    R.layout.layout_story_recycler_dialog_footer_empty
                }
            }
            // The footer ad shows only when footer bar mode is 0, the footer is visible and an ad
            // is stored.
            f + 1 -> {
                if (footerVisible && config.footerBarMode == 0 && adFooter != null) {
                    R.layout.layout_story_recycler_dialog_footer_ad_gm
                } else {
                    R.layout.layout_recycler_unsupported
                }
            }
            f + 2 -> {
                if (footerVisible && config.footerBarMode == 0) {
                    R.layout.layout_story_recycler_dialog_footer_bar_2
                } else {
                    R.layout.layout_recycler_unsupported
                }
            }
            // The recommendation slot needs the footer visible and either a next story or a
            // non-empty recommendation list.
            f + 3 -> {
                if (footerVisible && (nextStory != null || (recommendStories?.isNotEmpty() == true))) {
                    R.layout.layout_story_recycler_dialog_footer_recommend
                } else {
                    R.layout.layout_recycler_unsupported
                }
            }
            // The block footer needs at least one entry, so a blocked story with an empty list
            // shows neither slot 0 nor slot 4.
            f + 4 -> {
                if (showBlock && dialogs.isNotEmpty()) {
                    R.layout.layout_story_recycler_dialog_footer_block
                } else {
                    R.layout.layout_recycler_unsupported
                }
            }
            else -> R.layout.layout_recycler_unsupported
        }
    }

    /**
     * Returns a list index, not an adapter position; add getHeaderCount to get the latter. Only
     * entries with isReadDialog set can match, and the result is -1 when none does.
     */
    fun findReadDialogIndex(readIndex: Int): Int {
        for (i in 0 until dialogs.size) {
            val dialogComposite = dialogs[i]
            if (dialogComposite.isReadDialog && readIndex == dialogComposite.readIndex) {
                return i
            }
        }
        return -1
    }

    /**
     * Scans back from lastListPosition, inclusive, to the nearest entry whose isReadDialog is set.
     * lastListPosition must be below dialogs.size.
     */
    fun findDialogBefore(lastListPosition: Int): DialogComposite? {
        if (dialogs.isEmpty()) {
            return null
        }
        for (index in lastListPosition downTo 0) {
            val dialogComposite = dialogs[index]
            if (dialogComposite.isReadDialog) {
                return dialogComposite
            }
        }
        return null
    }

    /**
     * Looks the entry up with indexOf, which compares with equals. The result is -1 when the entry
     * isn't in the list.
     */
    fun getDialogPosition(dialogComposite: DialogComposite): Int {
        val index = dialogs.indexOf(dialogComposite)
        return if (index >= 0) {
            index + getHeaderCount()
        } else {
            -1
        }
    }

    /**
     * Open for overrides, but getItemViewType assigns content only to the first five slots after
     * the entries.
     */
    open fun getFooterCount(): Int = footerCount

    /**
     * Returns the readIndex of the first read dialog whose readIndex isn't -1. If no entry
     * qualifies, the loop leaves the last entry's readIndex, and that value is returned instead.
     * An empty list gives -1.
     */
    fun getFirstReadIndex(): Int {
        if (dialogs.isEmpty()) {
            return -1
        }

        var index = -1
        for (i in 0 until dialogs.size) {
            val dialogComposite = dialogs[i]
            index = dialogComposite.readIndex
            if (index != -1 && dialogComposite.isReadDialog) {
                return index
            }
        }
        return index
    }

    /**
     * Returns the last read dialog, skipping trailing entries whose isReadDialog is false.
     */
    fun getLastDialog(): DialogComposite? = if (dialogs.isEmpty()) {
        null
    } else {
        findDialogBefore(dialogs.size - 1)
    }

    fun getLastReadIndex(): Int {
        return getLastDialog()?.readIndex ?: -1
    }

    /**
     * Finds the read dialog at or above the last visible row. For example, with one header, a last
     * visible position of 6 gives list index 5, and the nearest read dialog at or before index 5
     * supplies the result.
     */
    fun getVisibleReadIndex(): Int {
        if (dialogs.isEmpty() || storyComposite == null || layoutManager !is LinearLayoutManager) {
            return -1
        }

        val currentPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition() - getHeaderCount()
        // Index 0 also returns -1, as do the header (negative index) and the footer rows (index
        // past the list).
        if (currentPosition <= 0 || currentPosition >= dialogs.size) {
            return -1
        }

        findDialogBefore(currentPosition)?.let {
            return it.readIndex
        }
        return -1
    }

    /**
     * The layout manager is captured here. Until then, removeReadDialogs, getVisibleReadIndex and
     * isFooterBarVisible return their empty results.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    /**
     * Maps each layout ID from getItemViewType to its holder, and the unsupported layout or any
     * unknown ID gets UnsupportedViewHolder. Dialog holders that take allowComment get it from the
     * config, and the recommendation holder gets whether footer bar mode is 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.layout_story_recycler_dialog_aside -> DialogAsideViewHolder.create(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_audio -> DialogAudioViewHolder.create(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_audio_right ->
                DialogAudioViewHolder.createRight(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_audio_v2 ->
                DialogAudioV2ViewHolder.create(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_audio_v2_right ->
                DialogAudioV2ViewHolder.createRight(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_gm_text -> DialogAdChatGMViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_gm_image -> DialogAdTraditionalGMViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_block -> DialogFooterBlockViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_bar_2 -> DialogFooterBar2ViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_bar_green -> DialogFooterBarGreenViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_bar_preview -> DialogFooterBarPreviewViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_empty -> DialogEmptyFooterViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_loading -> DialogFooterLoadingViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_recommend -> DialogRelativeStoryViewHolder.create(parent, config.footerBarMode == 0)
            R.layout.layout_story_recycler_dialog_footer_tag -> DialogFooterTagViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_footer_ad_gm -> DialogFooterAdGMViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_image -> DialogImageViewHolder.create(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_image_right -> DialogImageViewHolder.createRight(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_image_v2 -> DialogImageViewLongTextHolder.create(parent)
            R.layout.layout_story_recycler_dialog_header_loading -> DialogHeaderLoadingViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_long_text -> DialogLongTextViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_placeholder -> DialogCommentPlaceholderViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_red_packet -> DialogRedPacketViewHolder.create(parent)
            R.layout.layout_story_recycler_dialog_red_packet_v2 -> DialogRedPacketViewHolder.createV2(parent)
            R.layout.layout_story_recycler_dialog_text -> DialogTextViewHolder.create(parent, config.allowComment)
            R.layout.layout_story_recycler_dialog_text_v2 -> DialogTextViewHolder.createV2(parent, config.allowComment)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Every position calculation in the adapter goes through this call and not through
     * headerCount.
     */
    open fun getHeaderCount(): Int = headerCount

    /**
     * Returns the same list object as dialogs, typed as read-only.
     */
    fun getDialogList(): List<DialogComposite> = dialogs

    /** The name callers use for the adapter's dialog list, which they also add to. */
    val dialogComposites: MutableList<DialogComposite>
        get() = dialogs

    /**
     * Destroys and drops the footer ad. Slot 1 is repainted only when the last entry is the
     * story's end dialog. The footer ad holder receives this method as its callback.
     */
    fun clearFooterAd() {
        adFooter?.destroyAd()
        adFooter = null
        if (storyComposite != null && dialogs.isNotEmpty() && isStoryEndDialog(dialogs.lastOrNull())) {
            notifyItemChanged(getHeaderCount() + dialogs.size + 1)
        }
    }

    fun isFooterVisible(): Boolean = footerVisible

    // Whether the last visible item is one of the footer bars shown at the end of the story
    fun isFooterBarVisible(): Boolean {
        if (!footerVisible) {
            return false
        }
        var result = false
        val manager = layoutManager
        if (manager is LinearLayoutManager) {
            // Only the tag, ad, bar 2 and recommendation layouts count here. The green and preview
            // bars in slot 0 do not.
            val itemViewType = getItemViewType(manager.findLastVisibleItemPosition())
            if (itemViewType == R.layout.layout_story_recycler_dialog_footer_tag ||
                itemViewType == R.layout.layout_story_recycler_dialog_footer_ad_gm ||
                itemViewType == R.layout.layout_story_recycler_dialog_footer_bar_2 ||
                itemViewType == R.layout.layout_story_recycler_dialog_footer_recommend
            ) {
                result = true
            }
        }
        return result
    }

    fun isShowBlock(): Boolean = showBlock

    /**
     * True only for "short_text". It is used when binding long-text rows.
     */
    val isShortText: Boolean
        get() = textMode == "short_text"

    /**
     * Selects the text-mode layouts in getItemViewType.
     */
    val isTextMode: Boolean
        get() = textMode == "long_text" || textMode == "short_text"

    /**
     * A read dialog decides for itself through isEnd. Any other entry counts as the end only if it
     * is the last item in the list and the last read dialog is the end. For example, with a
     * non-read entry placed after the final read dialog, both count as the end.
     */
    fun isEndDialog(dialogComposite: DialogComposite?, dialogCount: Int): Boolean {
        if (dialogComposite == null) {
            return false
        }
        if (dialogComposite.isReadDialog) {
            return dialogComposite.isEnd(dialogCount)
        }
        val lastReadDialog = getLastDialog()
        if (lastReadDialog != null && dialogs.isNotEmpty()) {
            val lastItem = dialogs.lastOrNull()
            if (lastItem != null && lastItem === dialogComposite && lastReadDialog.isEnd(dialogCount)) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the bound story's dialogCount, and returns false when no story is bound.
     */
    fun isStoryEndDialog(dialogComposite: DialogComposite?): Boolean {
        val storyBean = storyComposite
        if (storyBean != null && dialogComposite != null) {
            return isEndDialog(dialogComposite, storyBean.story.dialogCount)
        }
        return false
    }

    /**
     * Left empty because the payload overload below is overridden, and RecyclerView binds through
     * that one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    /**
     * dialogPosition is meaningful only for entry rows. When no story is bound, footer rows that
     * need it return early and keep the holder's old content. Unsupported rows are not bound at
     * all.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val itemViewType = holder.itemViewType
        val dialogPosition = position - getHeaderCount()
        val storyBean = storyComposite

        when (itemViewType) {
            R.layout.layout_story_recycler_dialog_aside -> {
                (holder as DialogAsideViewHolder).bind(dialogs[dialogPosition])
            }
            R.layout.layout_story_recycler_dialog_audio -> {
                (holder as DialogAudioViewHolder).bind(dialogs[dialogPosition], style, true, showAudioImage)
            }
            R.layout.layout_story_recycler_dialog_audio_right -> {
                (holder as DialogAudioViewHolder).bind(dialogs[dialogPosition], style, false, showAudioImage)
            }
            R.layout.layout_story_recycler_dialog_audio_v2 -> {
                (holder as DialogAudioV2ViewHolder).bind(dialogs[dialogPosition], style, true, showAudioImage)
            }
            R.layout.layout_story_recycler_dialog_audio_v2_right -> {
                (holder as DialogAudioV2ViewHolder).bind(dialogs[dialogPosition], style, false, showAudioImage)
            }
            R.layout.layout_story_recycler_dialog_gm_text -> {
                val adDialog = dialogs[dialogPosition]
                (holder as DialogAdChatGMViewHolder).bind(adDialog.gmComposite) {
                    // Removes this ad entry once its view holder reports back, using the entry's
                    // current index in the list.
                    val index = dialogs.indexOfFirst { it === adDialog }
                    if (index >= 0) {
                        dialogs.removeAt(index)
                        notifyItemRemoved(index + getHeaderCount())
                    }
                }
            }
            R.layout.layout_story_recycler_dialog_gm_image -> {
                val adDialog = dialogs[dialogPosition]
                (holder as DialogAdTraditionalGMViewHolder).bind(adDialog.gmComposite) {
                    val index = dialogs.indexOfFirst { it === adDialog }
                    if (index >= 0) {
                        dialogs.removeAt(index)
                        notifyItemRemoved(index + getHeaderCount())
                    }
                }
            }
            R.layout.layout_story_recycler_dialog_footer_block -> {
                if (storyBean == null) return
                (holder as DialogFooterBlockViewHolder).bind(permissionLock)
            }
            // Empty payloads mean a full bind, which asks pairProvider for fresh values. Payload 1
            // comes from updateLike and only refreshes the buttons, and any other payload is
            // ignored.
            R.layout.layout_story_recycler_dialog_footer_bar_2 -> {
                if (storyBean == null) return
                if (payloads.isEmpty()) {
                    val p = pairProvider?.invoke()
                    (holder as DialogFooterBar2ViewHolder).bind(
                        storyBean, authorUser, p?.first, p?.second, authorSays
                    )
                } else if (payloads.firstOrNull() == 1) {
                    (holder as DialogFooterBar2ViewHolder).refreshButtons(storyBean)
                }
            }
            R.layout.layout_story_recycler_dialog_footer_bar_green -> {
                if (storyBean == null) return
                (holder as DialogFooterBarGreenViewHolder).bind(storyBean)
            }
            // The preview bar needs no story and only applies the theme.
            R.layout.layout_story_recycler_dialog_footer_bar_preview -> {
                (holder as DialogFooterBarPreviewViewHolder).applyTheme()
            }
            R.layout.layout_story_recycler_dialog_footer_recommend -> {
                if (storyBean == null) return
                (holder as DialogRelativeStoryViewHolder).bind(
                    nextStory, recommendStories, storyBean, colorTheme
                )
            }
            R.layout.layout_story_recycler_dialog_footer_tag -> {
                if (storyBean == null) return
                (holder as DialogFooterTagViewHolder).bind(storyBean)
            }
            // clearFooterAd is passed as the callback, so it destroys the ad and repaints slot 1.
            R.layout.layout_story_recycler_dialog_footer_ad_gm -> {
                if (storyBean == null) return
                (holder as DialogFooterAdGMViewHolder).bindAd(adFooter, colorTheme) { clearFooterAd() }
            }
            R.layout.layout_story_recycler_dialog_image -> {
                (holder as DialogImageViewHolder).bind(dialogs[dialogPosition])
            }
            R.layout.layout_story_recycler_dialog_image_right -> {
                (holder as DialogImageViewHolder).bind(dialogs[dialogPosition])
            }
            R.layout.layout_story_recycler_dialog_image_v2 -> {
                (holder as DialogImageViewLongTextHolder).bind(dialogs[dialogPosition])
            }
            // Bound even when no story is set. It receives hasMore from refreshHasMore and whether
            // any entries are loaded.
            R.layout.layout_story_recycler_dialog_header_loading -> {
                (holder as DialogHeaderLoadingViewHolder).bind(storyBean, hasMore, dialogs.isNotEmpty())
            }
            // The second argument is true only in short-text mode with comments allowed.
            R.layout.layout_story_recycler_dialog_long_text -> {
                (holder as DialogLongTextViewHolder).bind(
                    dialogs[dialogPosition], isShortText && config.allowComment
                )
            }
            R.layout.layout_story_recycler_dialog_red_packet,
            R.layout.layout_story_recycler_dialog_red_packet_v2 -> {
                (holder as DialogRedPacketViewHolder).bind(dialogs[dialogPosition])
            }
            // The plain layouts pass true as the third argument and the v2 layouts pass false,
            // like the plain and _right audio pairs.
            R.layout.layout_story_recycler_dialog_text -> {
                (holder as DialogTextViewHolder).bind(dialogs[dialogPosition], style, true)
            }
            R.layout.layout_story_recycler_dialog_text_v2 -> {
                (holder as DialogTextViewHolder).bind(dialogs[dialogPosition], style, false)
            }
        }
    }

    /**
     * Builder-style settings: each setter returns the same config so that calls can chain, and the
     * properties are read-only from outside. The adapter reads allowComment and footerBarMode at
     * each use. It copies loading, showAudioImage and style once at creation, and reset copies
     * style again.
     */
    class AdapterConfig(
        val colorTheme: Int,
    ) {
        var allowComment: Boolean = true
            private set
        /**
         * With 0, slot 0 shows the tag footer and slots 1 and 2 are used. With 1 or 2, slot 0
         * shows the preview or green bar and slots 1 and 2 stay unsupported. Any other value gives
         * the tag footer in slot 0 but leaves slots 1 and 2 unsupported.
         */
        var footerBarMode: Int = 0
            private set
        var showAudioImage: Boolean = false
            private set
        var loading: Boolean = false
            private set
        /**
         * Any negative value, including the default -1, lets bindStory take the style from the
         * story.
         */
        var style: Int = -1
            private set

        fun allowComment(allowComment: Boolean): AdapterConfig {
            this.allowComment = allowComment
            return this
        }

        fun footerBarMode(footerBarMode: Int): AdapterConfig {
            this.footerBarMode = footerBarMode
            return this
        }

        fun showAudioImage(isShowAudioImage: Boolean): AdapterConfig {
            this.showAudioImage = isShowAudioImage
            return this
        }

        fun style(style: Int): AdapterConfig {
            this.style = style
            return this
        }

        companion object
    }
}
