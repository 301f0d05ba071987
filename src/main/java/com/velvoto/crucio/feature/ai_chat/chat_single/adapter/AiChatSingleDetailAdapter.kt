/*
 * Feeds chat items to a RecyclerView, using the layout id of each row as its view type so
 * onCreateViewHolder can inflate the matching holder. Chat rows pick their layout by character
 * role. Diffs run through AiChatItemDiffCallback, and partial rebinds use an IntSet payload so
 * only message content, share check state or avatar visibility are refreshed. The story and follow
 * state are stored here, and a change to them rebinds only the introduction row. Taps and actions
 * go to the ItemEventListener2 callback, which the secondary constructor gates on canInteract.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.IntSet
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiChatDetailHeaderIntroductionBinding
import com.velvoto.crucio.databinding.ItemAiChatDetailHeaderWarningBinding
import com.velvoto.crucio.databinding.ItemAiChatDetailTextRightBinding
import com.velvoto.crucio.databinding.ItemAiChatSingleDetailLoadingBinding
import com.velvoto.crucio.databinding.ItemAiChatSingleDetailTextLeftBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatItemDiffCallback
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder

import java.util.concurrent.CopyOnWriteArrayList

import com.velvoto.crucio.feature.ai_chat.chat_single.AiFollowModel
import unnamed.AiChatItemModel
import unnamed.AiChatStory
import unnamed.AiSkinBean
import unnamed.CharacterCounter
import unnamed.CommonUtils2
import unnamed.ItemEventListener2
import unnamed.MultiActionClickListener2

/**
 * callback defaults to a shared listener object that overrides none of ItemEventListener2's
 * members.
 */
class AiChatSingleDetailAdapter(
    val callback: ItemEventListener2 = DEFAULT_CALLBACK
) : ListAdapter<AiChatItemModel, RecyclerView.ViewHolder>(AiChatItemDiffCallback()) {
    companion object {
        private val DEFAULT_CALLBACK = object : ItemEventListener2 {}
    }

    /**
     * The chat page's form: a tap on a row, or on one of its action controls, goes to
     * [clickCallback] or [actionCallback] unless [canInteract] says no (the character is writing);
     * [getSkin] gives the skin the story shows.
     */
    constructor(
        clickCallback: (AiChatItemModel.Chat) -> Unit,
        actionCallback: (AiChatItemModel.Chat, Int) -> Unit,
        getSkin: () -> AiSkinBean?,
        canInteract: () -> Boolean
    ) : this(object : ItemEventListener2 {
        override fun onChatClick(chat: AiChatItemModel.Chat) {
            // canInteract is asked on every tap, not once at construction, so the gate follows the
            // page's current state.
            if (canInteract()) clickCallback(chat)
        }

        override fun onChatAction(chat: AiChatItemModel.Chat, action: Int) {
            if (canInteract()) actionCallback(chat, action)
        }
    }) {
        // The primary constructor has already set the { null } default by now, so this assignment
        // replaces it.
        skinProvider = getSkin
    }

    /** The skin the story shows (no skin for the pages that pass only a callback). */
    var skinProvider: () -> AiSkinBean? = { null }
        private set

    /** The story and the follow state shown over the messages (the page's header). */
    var storyModel: AiChatStory? = null
        private set
    var followModel: AiFollowModel? = null
        private set

    fun updateHeader(story: AiChatStory?, follow: AiFollowModel?) {
        // The early return happens only when both values equal the stored ones; a change to either
        // rebinds the header.
        if (story == storyModel && follow == followModel) return
        storyModel = story
        followModel = follow
        notifyHeaderChanged()
    }

    fun updateFollowModel(follow: AiFollowModel) {
        if (follow == followModel) return
        followModel = follow
        notifyHeaderChanged()
    }

    /** Binds the introduction row, the header of the list, again. */
    private fun notifyHeaderChanged() {
        // The Intro row is searched for on every call, wherever it sits. With no Intro row the
        // index is -1 and nothing is notified.
        val index = currentList.indexOfFirst { it is AiChatItemModel.Intro }
        if (index >= 0) notifyItemChanged(index)
    }

    /**
     * Iterated in onCurrentListChanged; a copy-on-write list lets listeners be added or removed
     * during that iteration without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<AsyncListDiffer.ListListener<AiChatItemModel>>()

    override fun getItemViewType(position: Int): Int {
        // Chat rows map by role: 0 goes to item_unsupported, 1 to the right text layout, and any
        // other value, such as 2, to the left one.
        return when (val item = getItem(position)) {
            is AiChatItemModel.Intro -> R.layout.item_ai_chat_detail_header_introduction
            is AiChatItemModel.Loading -> R.layout.item_ai_chat_single_detail_loading
            is AiChatItemModel.Warning -> R.layout.item_ai_chat_detail_header_warning
            is AiChatItemModel.Chat -> {
                item.run {
                    when (character.role) {
                        // onCreateViewHolder has no branch for this layout, so these rows fall
                        // through to UnsupportedViewHolder.
                        0 -> R.layout.item_unsupported
                        1 -> R.layout.item_ai_chat_detail_text_right
                        else -> R.layout.item_ai_chat_single_detail_text_left
                    }
                }
            }
            else -> {
                // Any other AiChatItemModel subtype fails here instead of getting a row.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Dispatch is by holder class. Each branch casts the item on the assumption that
        // getItemViewType chose this holder for this item's type. Warning and unsupported holders
        // get no binding here.
        if (holder is AiChatSingleDetailIntroViewHolder) {
            item as AiChatItemModel.Intro

            holder.binding.introTextView.run {
                val spannableStringBuilder = SpannableStringBuilder()

                // The bold span covers only the prefix, from offset 0 to its length.
                val style = StyleSpan(Typeface.BOLD)
                val length = spannableStringBuilder.length
                spannableStringBuilder.append("简介：")
                spannableStringBuilder.setSpan(style, length, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                spannableStringBuilder.run {
                    val foregroundColorSpan = ForegroundColorSpan(
                        ColorUtils.setAlphaComponent(textColors.defaultColor, 153)
                    )

                    val innerLength = spannableStringBuilder.length
                    val text = item.message

                    // A null message becomes empty, and every newlineRegex match becomes a blank
                    // line. Trimming runs after the replacement, so leading and trailing breaks
                    // are dropped.
                    append(text.orEmpty().replace(CharacterCounter.newlineRegex, "\n\n").trim())
                    setSpan(foregroundColorSpan, innerLength, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                CommonUtils2.setSpannedText(
                    spannableStringBuilder,
                    this
                )
            }
            return
        } else if (holder is AiChatSingleDetailLoadingViewHolder) {
            item as AiChatItemModel.Loading

            holder.binding.avatarView.run {
                val avatarUuid = item.character.avatarUuid

                // The thumbnail is requested at the holder's iconSize, which is 40dp in pixels.
                setImageURI(ApiUrl.Image.thumbnailUrl(holder.iconSize, avatarUuid))
                visibility = if (item.enableAvatar) View.VISIBLE else View.GONE
            }
            return
        } else if (holder is AiChatSingleDetailTextViewHolder) {
            item as AiChatItemModel.Chat

            holder.bind(item, callback)

            if (item.isShareModeEnable) {
                // In share mode the whole row becomes clickable through MultiActionClickListener2.
                holder.itemView.setOnClickListener(MultiActionClickListener2(this, holder, 2))
            } else {
                holder.itemView.run {
                    // Holders are recycled, so the share-mode listener and clickability from a
                    // previous item must be cleared here.
                    setOnClickListener(null)
                    isClickable = false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id chosen in getItemViewType. item_unsupported and any other id
        // go to UnsupportedViewHolder.
        return when (viewType) {
            R.layout.item_ai_chat_detail_header_warning -> {
                AiChatDetailWarningViewHolder(ItemAiChatDetailHeaderWarningBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            R.layout.item_ai_chat_detail_header_introduction -> {
                AiChatSingleDetailIntroViewHolder(ItemAiChatDetailHeaderIntroductionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            R.layout.item_ai_chat_single_detail_loading -> {
                AiChatSingleDetailLoadingViewHolder(ItemAiChatSingleDetailLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            R.layout.item_ai_chat_single_detail_text_left -> {
                AiChatSingleDetailTextLeftViewHolder(ItemAiChatSingleDetailTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            R.layout.item_ai_chat_detail_text_right -> {
                AiChatSingleDetailTextRightViewHolder(ItemAiChatDetailTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<AiChatItemModel>, currentList: MutableList<AiChatItemModel>) {
        // Called after ListAdapter commits a new list; the previous and current lists are
        // forwarded unchanged to every registered listener.
        listeners.forEach {
            it.onCurrentListChanged(previousList, currentList)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        // No payloads means a full bind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Payload flags: 1 = message content, 2 = share check state, 3 = avatar visibility
        val indexSet = payloads.firstOrNull() as? IntSet
        // A payload that is not an IntSet leaves the row untouched. For example, {1,3} on a chat
        // row refreshes content and avatar but not the share icon.
        if (indexSet != null) {
            // A loading row reacts only to flag 3.
            if (holder is AiChatSingleDetailLoadingViewHolder) {
                val item = getItem(position) as AiChatItemModel.Loading

                if (indexSet.contains(3)) {
                    holder.binding.avatarView.visibility = if (item.enableAvatar) View.VISIBLE else View.GONE
                }
            } else if (holder is AiChatSingleDetailTextViewHolder) {
                val item = getItem(position) as AiChatItemModel.Chat

                if (indexSet.contains(1)) {
                    // Flag 1 rebinds the content through bindLoading, not the full bind.
                    holder.bindLoading(item)
                }

                if (indexSet.contains(2)) {
                    holder.stateIcon.isActivated = item.isShareChecked
                }

                if (indexSet.contains(3)) {
                    holder.avatarView.visibility = if (item.enableAvatar) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
