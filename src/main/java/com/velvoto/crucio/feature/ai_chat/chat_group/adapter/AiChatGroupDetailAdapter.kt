/*
 * Renders a group AI chat as a RecyclerView list. getItemViewType maps each AiChatItemModel to a
 * layout id by item kind and the character's role, and onCreateViewHolder inflates the matching
 * holder from that same id. onBindViewHolder then fills the holder by casting the item to the kind
 * that view type implies. Aside rows are built here as spanned text, while left and right message
 * rows delegate to the text holders' bind. Partial binds with an IntSet payload only touch the
 * share checkbox, and list swaps reported by ListAdapter are forwarded to every registered
 * listener.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.adapter

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.IntSet
import androidx.core.graphics.ColorUtils
import androidx.core.text.inSpans
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.databinding.ItemAiChatDetailHeaderWarningBinding
import com.velvoto.crucio.databinding.ItemAiChatDetailTextRightBinding
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailAsideBinding
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailAsideLoadingBinding
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailCharacterLoadingBinding
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailTextLeftBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatItemDiffCallback
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatDetailWarningViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AiChatItemModel
import unnamed.LongClickListener
import unnamed.MultiActionClickListener
import unnamed.ViewBindingListener

/**
 * callback is handed to every click and long-click listener the rows create. The default is an
 * empty listener, so rows can always be wired even when no callback is supplied.
 */
class AiChatGroupDetailAdapter(
    val callback: ViewBindingListener = EMPTY_CALLBACK
) : ListAdapter<AiChatItemModel, RecyclerView.ViewHolder>(AiChatItemDiffCallback()) {
    /**
     * Observers of list swaps. Copy-on-write lets a listener add or remove itself while
     * onCurrentListChanged iterates, without a ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<AsyncListDiffer.ListListener<AiChatItemModel>>()

    /**
     * Layout ids double as view types, so onCreateViewHolder must test exactly the same ids. For
     * example, a Chat whose character role is 2 gives item_ai_chat_group_detail_text_left. A
     * Loading with role 1 has no loading layout and falls back to item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        val aiChatItem = getItem(position)
        ?: return R.layout.item_unsupported

        if (aiChatItem is AiChatItemModel.Warning) {
            return R.layout.item_ai_chat_detail_header_warning
        }
        // role 0 is an aside, role 1 a right-side message, anything else a character
        if (aiChatItem is AiChatItemModel.Loading) {
            return when (aiChatItem.character.role) {
                0 -> R.layout.item_ai_chat_group_detail_aside_loading
                1 -> R.layout.item_unsupported
                else -> R.layout.item_ai_chat_group_detail_character_loading
            }
        }
        if (aiChatItem is AiChatItemModel.Chat) {
            return when (aiChatItem.character.role) {
                0 -> R.layout.item_ai_chat_group_detail_aside
                1 -> R.layout.item_ai_chat_detail_text_right
                else -> R.layout.item_ai_chat_group_detail_text_left
            }
        }

        return R.layout.item_unsupported
    }

    /**
     * Any view type not matched here, including item_unsupported, gets an UnsupportedViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_ai_chat_detail_header_warning) {
            return AiChatDetailWarningViewHolder(ItemAiChatDetailHeaderWarningBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        if (viewType == R.layout.item_ai_chat_group_detail_aside_loading) {
            return AiChatGroupDetailAsideLoadingViewHolder(ItemAiChatGroupDetailAsideLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        if (viewType == R.layout.item_ai_chat_group_detail_character_loading) {
            return AiChatGroupDetailCharacterLoadingViewHolder(ItemAiChatGroupDetailCharacterLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        if (viewType == R.layout.item_ai_chat_group_detail_aside) {
            return AiChatGroupDetailAsideViewHolder(ItemAiChatGroupDetailAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        if (viewType == R.layout.item_ai_chat_group_detail_text_left) {
            return AiChatGroupDetailTextLeftViewHolder(ItemAiChatGroupDetailTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        if (viewType == R.layout.item_ai_chat_detail_text_right) {
            return AiChatGroupDetailTextRightViewHolder(ItemAiChatDetailTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return UnsupportedViewHolder.create(parent)
    }

    /**
     * Each branch casts the item to the kind getItemViewType paired with that holder, so changing
     * that mapping without changing these casts would throw ClassCastException. Warning and
     * aside-loading holders get no data here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val aiChatItem = getItem(position)
        if (holder is AiChatGroupDetailCharacterLoadingViewHolder) {
            with(holder.binding) {
                val character = (aiChatItem as AiChatItemModel.Loading).character
                avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, character.avatarUuid))
                nameView.text = character.name
            }
        } else if (holder is AiChatGroupDetailAsideViewHolder) {
            with(holder.binding) {
                val chat = aiChatItem as AiChatItemModel.Chat
                val dialog = chat.dialog
                // A null text binds as an empty string, and trimming removes leading and trailing
                // whitespace before parsing.
                val text = dialog.text?.trim() ?: ""
                val contents = AiChatContent.parse(text)

                val color = textView.textColors.defaultColor
                // Highlighted parts use the view's own default text color at alpha 127 of 255,
                // roughly half opacity.
                val asideTextColor = ColorUtils.setAlphaComponent(color, 127)
                val warningText = dialog.warningTips?.trim() ?: ""
                val spannableString = SpannableStringBuilder()
                contents.forEach {
                    when (it) {
                        is AiChatContent.PlainTextContent -> spannableString.append(it.text)
                        is AiChatContent.HighlightContent -> spannableString.inSpans(ForegroundColorSpan(asideTextColor)) { append(it.text) }
                        is AiChatContent.RichContent -> spannableString.append(it.mentionText())
                    }
                }

                // Warning tips follow a blank line, at 75% size in a fixed opaque color.
                // Whitespace-only tips are skipped because they were trimmed to empty.
                if (warningText.isNotEmpty()) {
                    spannableString.inSpans(
                        RelativeSizeSpan(0.75f),
                        ForegroundColorSpan(0xffcc8800.toInt()),
                    ) {
                        append("\n\n")
                        append(warningText)
                    }
                }

                // The builder is copied into an immutable SpannedString before it is set on the
                // view.
                textView.text = SpannedString(spannableString)
                textView.setOnLongClickListener(LongClickListener(callback, chat, 0.toByte()))
            }
        } else if (holder is AiChatGroupDetailTextViewHolder) {
            val chat = aiChatItem as AiChatItemModel.Chat
            holder.bind(chat, callback)
            val itemView = holder.itemView
            if (chat.isShareModeEnable) {
                // In share mode, a tap anywhere on the row goes to MultiActionClickListener along
                // with this adapter and the holder.
                itemView.setOnClickListener(MultiActionClickListener(this, holder, 23.toByte()))
            } else {
                // setOnClickListener marks the view clickable even when given null, so
                // clickability is switched off afterwards. Otherwise a recycled row would keep
                // swallowing taps.
                itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            }
        }
    }

    /**
     * Only the first payload is read, and only if it is an IntSet; any other payload type skips
     * binding entirely. Non-text holders ignore payloads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val payload = payloads.firstOrNull() as? IntSet ?: return
            if (holder is AiChatGroupDetailTextViewHolder) {
                val chat = getItem(position) as AiChatItemModel.Chat
                // payload 2 refreshes the share checkbox state
                if (2 in payload) {
                    holder.selectIcon.isActivated = chat.isShareChecked
                }
            }
        }
    }

    /**
     * Runs after ListAdapter commits a new list. Each registered listener receives the old and new
     * lists, in registration order.
     */
    override fun onCurrentListChanged(previousList: MutableList<AiChatItemModel>, currentList: MutableList<AiChatItemModel>) {
        listeners.forEach {
            it.onCurrentListChanged(previousList, currentList)
        }
    }

    companion object {
        /**
         * It has no members of its own, so every callback falls to ViewBindingListener's defaults.
         */
        val EMPTY_CALLBACK = object : ViewBindingListener {}
    }
}
