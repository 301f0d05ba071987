/*
 * Feeds a RecyclerView with the dialog rows of an AI-driven story reader and keeps them current as
 * new dialogs arrive. Updates go through the inherited differ: reset replaces the whole list and
 * addDialog appends one item, and each submit is diffed by uniqueKey. getItemViewType maps each
 * model to a layout id from its dialog type and character role, and onCreateViewHolder and
 * onBindViewHolder branch on that same id. Loading rows run a handler timeout that
 * onBindViewHolder starts, detaching cancels and attaching restarts. Option rows read the shared
 * quota and clickListener fields at bind time, so set both before submitting the list.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.databinding.ItemAiGameDialogAsideBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogCommandBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogLoadingBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogOptionsBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogTextRightBinding
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.ZalreViaActionPriceBean
import unnamed.ZalreViaDialogModel
import unnamed.AppUtils2
import unnamed.ColorLuminance
import unnamed.CommonUtils2
import com.velvoto.crucio.ui.ai_quest.reader.adapter.VipUpgradeSpan
import kotlin.math.abs

/**
 * Layout resource ids double as view types, so every id returned by getItemViewType needs a
 * matching branch in onCreateViewHolder and onBindViewHolder.
 */
class ZalreViaReaderAdapter : SimpleDiffAdapter<ZalreViaDialogModel, RecyclerView.ViewHolder>() {
    /**
     * Pricing shown under option rows; it is read only during binding, so a change appears after
     * the next rebind.
     */
    var quota: ZalreViaActionPriceBean? = null

    /**
     * Receives avatar, retry, option and upgrade clicks. Each bind captures the value current at
     * that moment.
     */
    var clickListener: ZalreViaReaderFragment.Listener? = null

    /**
     * Returns the launched Job, so a caller can wait until the new list has been submitted.
     */
    override fun reset(list: List<ZalreViaDialogModel>): Job {
        return launch {
            resetDialogs(list)
        }
    }

    /**
     * Copies currentList and appends to the copy rather than mutating it. The mutex makes two
     * concurrent adds run one after the other, so the second builds on the list the first
     * submitted.
     */
    fun addDialog(composite: ZalreViaDialogModel): Job {
        return launch {
            mutex.withLock {
                val copyList = currentList.toMutableList()
                copyList.add(composite)
                differ.submitList(copyList)
            }
        }
    }

    override fun getItemCallback(): DiffUtil.ItemCallback<ZalreViaDialogModel> {
        return object : DiffUtil.ItemCallback<ZalreViaDialogModel>() {
            /**
             * Identity is uniqueKey alone; the same key with changed content counts as an update,
             * not a remove plus insert.
             */
            override fun areItemsTheSame(oldItem: ZalreViaDialogModel, newItem: ZalreViaDialogModel): Boolean {
                return oldItem.uniqueKey == newItem.uniqueKey
            }

            /**
             * Only text rows compare content, by cachedId and text. Every other type reports a
             * change on each submit, so loading rows recheck their timeout and option rows re-read
             * quota and listener.
             */
            override fun areContentsTheSame(oldItem: ZalreViaDialogModel, newItem: ZalreViaDialogModel): Boolean {
                val dialog = newItem.dialog
                return if (dialog.type == "text") {
                    oldItem.cachedId == newItem.cachedId && oldItem.dialog.text == dialog.text
                } else {
                    false
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = differ.getItem(position)
        val dialog = model.dialog

        // Branch order matters. An options dialog with a selected uuid becomes a command row
        // before the plain options check. A user-command text comes before any role check. Role
        // then decides: negative is unsupported, 0 is an aside, 1 is right-aligned and above 1 is
        // left-aligned.
        return when {
            dialog.type == "ai_loading" -> R.layout.item_ai_game_dialog_loading
            dialog.type == "options" && !dialog.selectedOptionUuid.isNullOrEmpty() ->
                R.layout.item_ai_game_dialog_command
            dialog.type == "options" -> R.layout.item_ai_game_dialog_options
            dialog.type == "text" && dialog.isAiUserCommand == true ->
                R.layout.item_ai_game_dialog_command
            model.character.role < 0 -> R.layout.item_unsupported
            model.character.role == 0 -> R.layout.item_ai_game_dialog_aside
            model.character.role == 1 -> R.layout.item_ai_game_dialog_text_right
            model.character.role > 1 -> R.layout.item_ai_game_dialog_text_left
            else -> R.layout.item_unsupported
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == R.layout.item_ai_game_dialog_text_left
            || viewType == R.layout.item_ai_game_dialog_text_right
        ) {
            val item = differ.getItem(position)
            val textHolder = holder as ZalreViaReaderDialogTextViewHolder
            val listener = clickListener
            val dialog = item.dialog
            val character = item.character
            // A null text becomes an empty string, so parsing never sees null.
            val text = dialog.text?.trim().orEmpty()
            textHolder.nameView.text = character.name

            val contents = AiChatContent.parse(text)
            // The highlight colour is the view's own default text colour at alpha 127, about half
            // opacity, so highlights follow the theme.
            val highlightColor = ColorUtils.setAlphaComponent(textHolder.textView.textColors.defaultColor, 127)
            val builder = SpannableStringBuilder()
            // Plain text is appended as is. Highlight runs get a foreground span that starts at
            // the current builder length. Rich content is appended as its mention text.
            contents.forEach { c ->
                when (c) {
                    is AiChatContent.PlainTextContent -> builder.append(c.text)
                    is AiChatContent.HighlightContent -> {
                        AppUtils2.appendColoredSpan(
                            builder,
                            c.text,
                            ForegroundColorSpan(highlightColor),
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    is AiChatContent.RichContent -> builder.append(c.mentionText())
                }
            }
            CommonUtils2.setSpannedText(builder, textHolder.textView)

            // A non-empty displayedCharacterName replaces the image avatar with a coloured card
            // showing its first character. The avatar click is wired only in the image branch.
            val displayAvatar = dialog.displayedCharacterName
            if (!displayAvatar.isNullOrEmpty()) {
                textHolder.avatarView.isVisible = false
                textHolder.displayAvatarLayout.isVisible = true
                val avatarColors = ZalreViaReaderDialogTextViewHolder.avatarColors
                // The hash picks a stable colour per name. The remainder can be negative, so abs
                // keeps it in range: hash -7 with 5 colours gives -2, then index 2.
                val avatarColor = avatarColors[abs(displayAvatar.hashCode() % avatarColors.size)]
                val c = displayAvatar.firstOrNull()
                textHolder.displayAvatarLayout.applyCardColors(avatarColor)
                textHolder.displayAvatarTextView.let {
                    it.text = c?.toString() ?: "?"
                    it.setTextColor(
                        if (ColorLuminance.isDarkColor(avatarColor)) {
                            0x80FFFFFF.toInt()
                        } else {
                            0x80000000.toInt()
                        }
                    )
                }
            } else {
                textHolder.displayAvatarLayout.isVisible = false
                textHolder.avatarView.isVisible = true
                textHolder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(textHolder.avatarSize, character.avatarUuid))

                textHolder.avatarView.setOnClickListener {
                    listener?.onReaderAvatarClicked(item.dialog, item.character)
                }
            }

            // The read-progress view appears only for items with a cachedId, and that id drives
            // its progress duration.
            textHolder.readPercentView.isVisible = item.cachedId != null
            item.cachedId?.let { id ->
                textHolder.readPercentView.setProgressDuration(id)
            }
        } else if (viewType == R.layout.item_ai_game_dialog_aside) {
            val item = differ.getItem(position)
            val textHolder = holder as ZalreViaReaderDialogAsideViewHolder
            val binding = textHolder.binding

            // Aside rows build their text like speech rows but have no name or avatar.
            val contents = AiChatContent.parse(item.dialog.text?.trim().orEmpty())
            val highlightColor = ColorUtils.setAlphaComponent(binding.textView.textColors.defaultColor, 127)

            binding.readPercentView.isVisible = item.cachedId != null
            item.cachedId?.let { id ->
                binding.readPercentView.setProgressDuration(id)
            }

            val builder = SpannableStringBuilder()
            contents.forEach { c ->
                when (c) {
                    is AiChatContent.PlainTextContent -> builder.append(c.text)
                    is AiChatContent.RichContent -> builder.append(c.mentionText())
                    is AiChatContent.HighlightContent -> {
                        AppUtils2.appendColoredSpan(
                            builder,
                            c.text,
                            ForegroundColorSpan(highlightColor),
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            CommonUtils2.setSpannedText(builder, binding.textView)
        } else if (viewType == R.layout.item_ai_game_dialog_command) {
            val item = differ.getItem(position)
            val textHolder = holder as ZalreViaReaderDialogCommandViewHolder
            val binding = textHolder.binding

            // For a chosen option the row shows the text of the option whose uuid matches
            // selectedOptionUuid. An unmatched uuid shows empty text.
            val text = item.dialog.let { dialog ->
                when (dialog.type) {
                    "options" -> {
                        val option = dialog.aiOptions.firstOrNull { it.uuid == dialog.selectedOptionUuid }
                        option?.text?.trim().orEmpty()
                    }
                    else -> dialog.text?.trim().orEmpty()
                }
            }
            val contents = AiChatContent.parse(text)
            val highlightColor = ColorUtils.setAlphaComponent(binding.textView.textColors.defaultColor, 127)
            val builder = SpannableStringBuilder()
            contents.forEach { c ->
                when (c) {
                    is AiChatContent.PlainTextContent -> builder.append(c.text)
                    is AiChatContent.RichContent -> builder.append(c.mentionText())
                    is AiChatContent.HighlightContent -> {
                        AppUtils2.appendColoredSpan(
                            builder,
                            c.text,
                            ForegroundColorSpan(highlightColor),
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            CommonUtils2.setSpannedText(builder, binding.textView)
        } else if (viewType == R.layout.item_ai_game_dialog_loading) {
            val item = differ.getItem(position)
            val loadingHolder = holder as ZalreViaReaderDialogLoadingViewHolder
            val listener = clickListener

            val handler = loadingHolder.handler
            val binding = loadingHolder.binding
            val now = System.currentTimeMillis()
            // A missing create time counts as now, so elapsed is 0 and the full 65-second wait
            // applies.
            val createTime = item.dialog.aiLoadingCreateTime ?: now
            binding.reconnectView.setOnClickListener { listener?.retryClick() }
            // Clears any timeout posted for an earlier bind of this recycled holder, so only the
            // current item's timeout can fire.
            handler.removeCallbacksAndMessages(null)
            val elapsed = now - createTime
            // After 65 seconds without a reply, offer reconnecting instead of the loading indicator
            if (elapsed > 65_000) {
                binding.loadingLayout.isVisible = false
                binding.reconnectView.isVisible = true
            } else {
                binding.loadingLayout.isVisible = true
                binding.reconnectView.isVisible = false

                // Only the remaining time is scheduled. A row created 20 s ago gets 45 000 ms.
                // When elapsed is exactly 65 000, delay is 0, so the full 65 000 ms is used
                // instead.
                val delay = 65_000 - elapsed
                handler.postDelayed(loadingHolder.timeoutRunnable, if (delay > 0) delay else 65_000)
            }
        } else if (viewType == R.layout.item_ai_game_dialog_options) {
            val item = differ.getItem(position)
            val optionHolder = holder as ZalreViaReaderDialogOptionsViewHolder
            // The nested adapter gets the item's options and a callback that forwards a chosen
            // option to the current listener.
            optionHolder.optionsAdapter.let { adapter ->
                val quota = quota
                val listener = clickListener
                adapter.listener = { option -> listener?.optionClick(option) }
                adapter.setOptions(item.dialog.aiOptions)
                optionHolder.binding.aiChatCountView.let { tv ->
                    if (quota != null) {
                        tv.isVisible = true
                        val normalPrice = quota.xygPrice
                        val vipPrice = quota.xygPriceForSvip
                        // Case examples: normal 0 shows the free text. Normal 10 with no VIP price
                        // shows the per-option price only. Normal 10 with VIP 5 shows both prices
                        // plus a tappable upgrade span. VIP 0 shows the VIP-free text with the
                        // span. VIP 10 or more shows the already-VIP text with the normal price.
                        if (normalPrice <= 0) {
                            tv.text = "本次选项免费"
                        } else if (vipPrice == null) {
                            tv.text = "每选项${normalPrice}小鱼干"
                        } else if (vipPrice < normalPrice) {
                            if (vipPrice <= 0) {
                                CommonUtils2.setSpannedText(SpannableStringBuilder().apply {
                                    append("每选项${normalPrice}小鱼干；VIP免费，")
                                    // VipUpgradeSpan wraps only the trailing link text and holds
                                    // the listener, so only that part is tappable.
                                    inSpans(VipUpgradeSpan(listener)) { append("去开通 >") }
                                }, tv)
                            } else {
                                CommonUtils2.setSpannedText(SpannableStringBuilder().apply {
                                    append("每选项${normalPrice}小鱼干；VIP超值仅${vipPrice}小鱼干，")
                                    inSpans(VipUpgradeSpan(listener)) { append("去开通 >") }
                                }, tv)
                            }
                        } else {
                            tv.text = "已尊享VIP超值价，每选项仅${normalPrice}小鱼干"
                        }
                    } else {
                        tv.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * viewType is the layout id from getItemViewType. Any other id, including item_unsupported,
     * falls back to UnsupportedViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_game_dialog_text_left -> {
                val binding = ItemAiGameDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ZalreViaReaderDialogTextViewHolder.Left(binding)
            }
            R.layout.item_ai_game_dialog_text_right -> {
                val binding = ItemAiGameDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ZalreViaReaderDialogTextViewHolder.Right(binding)
            }
            R.layout.item_ai_game_dialog_aside -> {
                val binding = ItemAiGameDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ZalreViaReaderDialogAsideViewHolder(binding)
            }
            R.layout.item_ai_game_dialog_command -> {
                val binding = ItemAiGameDialogCommandBinding.inflate(LayoutInflater.from(parent.context), parent)
                ZalreViaReaderDialogCommandViewHolder(binding)
            }
            R.layout.item_ai_game_dialog_loading -> {
                val binding = ItemAiGameDialogLoadingBinding.inflate(LayoutInflater.from(parent.context), parent)
                ZalreViaReaderDialogLoadingViewHolder(binding)
            }
            R.layout.item_ai_game_dialog_options -> {
                val binding = ItemAiGameDialogOptionsBinding.inflate(LayoutInflater.from(parent.context), parent)
                ZalreViaReaderDialogOptionsViewHolder(binding)
            }
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops a pending timeout while a loading row is off screen, so it does not fire for a
        // view that is not shown.
        if (holder is ZalreViaReaderDialogLoadingViewHolder) {
            holder.handler.removeCallbacksAndMessages(null)
        }
    }

    /** Restarts the timeout of a loading row that comes back on screen without a rebind. */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ZalreViaReaderDialogLoadingViewHolder) {
            val position = holder.bindingAdapterPosition
            // No position means the holder is no longer tied to an adapter item, so there is
            // nothing to rebind.
            if (position != RecyclerView.NO_POSITION) {
                // Rebinding recomputes the elapsed time from aiLoadingCreateTime. The row then
                // either shows reconnect at once or posts only the remaining wait.
                onBindViewHolder(holder, position)
            }
        }
    }
}
