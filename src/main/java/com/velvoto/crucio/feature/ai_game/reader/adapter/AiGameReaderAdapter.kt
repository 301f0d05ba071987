/*
 * Shows an AI game dialog in a RecyclerView. Each DialogItem gets a row type from its dialog type,
 * command flag and character role, and its text is parsed into plain, mention and highlighted
 * segments. List changes go through the differ under the shared mutex, either by replacing the
 * whole list or by appending one item, so concurrent edits run one at a time. Loading rows run a
 * 65-second timeout on their holder's handler, which is cancelled on detach, restarted on attach
 * and reset on every bind. Option rows can show a cost line built from optionCost and the
 * account's remaining chat count.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.databinding.ItemAiGameDialogAsideBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogCommandBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogLoadingBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogOptionsBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogTextRightBinding
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderDialogTextViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import li.etc.skywidget.cardlayout.CardFrameLayout
import kotlin.math.abs
import unnamed.ColorLuminance
import com.velvoto.crucio.feature.ai_game.repository.DialogItem
import unnamed.LoadingClickListener
import unnamed.MultiActionClickListener2
import unnamed.OptionClickListener
import unnamed.AppUtils2.appendColoredSpan
import unnamed.setSpannedText

class AiGameReaderAdapter : SimpleDiffAdapter<DialogItem, RecyclerView.ViewHolder>() {
    /**
     * Items match by uuid. Contents count as equal only for text dialogs with the same read time
     * and text, so every other type is rebound on each submitted list, which restarts a loading
     * row's timeout and refreshes option rows.
     */
    override fun getItemCallback(): DiffUtil.ItemCallback<DialogItem> =
        object : DiffUtil.ItemCallback<DialogItem>() {
            override fun areItemsTheSame(oldItem: DialogItem, newItem: DialogItem): Boolean {
                return oldItem.uuid() == newItem.uuid()
            }

            override fun areContentsTheSame(oldItem: DialogItem, newItem: DialogItem): Boolean {
                val bean = newItem.dialog
                return bean.type == "text" && oldItem.readTime == newItem.readTime && oldItem.dialog.text == bean.text
            }
        }

    /**
     * Points one option costs. Above zero, option rows show the cost line; otherwise the line is
     * hidden. It is read at bind time, so a change reaches only rows bound afterwards.
     */
    var optionCost: Int = 0

    /** The current dialogs, as a new list the caller may edit. */
    fun getDialogs(): MutableList<DialogItem> = currentList.toMutableList()

    /** Appends one dialog under the adapter mutex, so it cannot interleave with other list changes. */
    fun addDialog(dialogItem: DialogItem): Job = launch {
        mutex.withLock {
            differ.submitList(currentList + dialogItem)
        }
    }
    /**
     * Read at bind time and captured into the click listeners, so replacing it affects only rows
     * bound after the change.
     */
    var clickListener: AiGameReaderFragment.ReaderListener? = null

    /** The game has not begun: no dialog is on the list yet (the footer offers the start). */
    fun isInitialState(): Boolean = currentList.isEmpty()

    override fun reset(list: List<DialogItem>): Job {
        // The list is replaced under the mutex, as the reset extension of this adapter does (a call
        // to it from here would resolve to this member).
        return launch {
            mutex.withLock {
                differ.submitList(list)
            }
        }
    }

    /**
     * The checks run in order, so loading and options dialogs are typed by dialog type before the
     * role is looked at. An options dialog with a selected option shows as a command, like a text
     * dialog flagged as a user command. Roles map as follows: below 0 unsupported, 0 aside, 1
     * right, above 1 left, so role 3 gives the left text row.
     */
    override fun getItemViewType(position: Int): Int {
        val ut = differ.getItem(position)
        val bean = ut.dialog
        return when {
            bean.type == "ai_loading" -> R.layout.item_ai_game_dialog_loading
            bean.type == "options" -> if (!bean.selectedOptionUuid.isNullOrEmpty()) R.layout.item_ai_game_dialog_command else R.layout.item_ai_game_dialog_options
            bean.type == "text" && bean.isAiUserCommand == true -> R.layout.item_ai_game_dialog_command
            ut.character.role < 0 -> R.layout.item_unsupported
            ut.character.role == 0 -> R.layout.item_ai_game_dialog_aside
            ut.character.role == 1 -> R.layout.item_ai_game_dialog_text_right
            ut.character.role > 1 -> R.layout.item_ai_game_dialog_text_left
            else -> R.layout.item_unsupported
        }
    }

    /**
     * The view type is the layout id itself, so each branch inflates the binding for that layout,
     * and unknown types get the unsupported holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_game_dialog_text_left -> {
                AiGameReaderDialogTextViewHolder.Left(ItemAiGameDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            R.layout.item_ai_game_dialog_text_right -> {
                AiGameReaderDialogTextViewHolder.Right(ItemAiGameDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            R.layout.item_ai_game_dialog_aside -> {
                AiGameReaderDialogAsideViewHolder(ItemAiGameDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            R.layout.item_ai_game_dialog_command -> {
                AiGameReaderDialogCommandViewHolder(ItemAiGameDialogCommandBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            R.layout.item_ai_game_dialog_loading -> {
                AiGameReaderDialogLoadingViewHolder(ItemAiGameDialogLoadingBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            R.layout.item_ai_game_dialog_options -> {
                AiGameReaderDialogOptionsViewHolder(ItemAiGameDialogOptionsBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Cancels the pending timeout of a loading row that scrolls away, so it cannot switch views
     * while off screen; onViewAttachedToWindow arms it again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is AiGameReaderDialogLoadingViewHolder) {
            holder.handler.removeCallbacksAndMessages(null)
        }
    }

    /** Restarts the timeout of a loading row that comes back on screen without a rebind. */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AiGameReaderDialogLoadingViewHolder) {
            // NO_POSITION means the holder no longer maps to an item, so nothing is rebound.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                bindDialogLoading(holder, differ.getItem(position))
            }
        }
    }

    /**
     * Dispatches on the holder's view type, matching getItemViewType; unsupported rows are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_ai_game_dialog_text_left, R.layout.item_ai_game_dialog_text_right -> {
                val ut = differ.getItem(position)
                bindDialogText(holder as AiGameReaderDialogTextViewHolder, ut)
            }

            R.layout.item_ai_game_dialog_aside -> {
                val ut = differ.getItem(position)
                bindDialogAside((holder as AiGameReaderDialogAsideViewHolder).binding, ut)
            }

            R.layout.item_ai_game_dialog_command -> {
                val ut = differ.getItem(position)
                bindDialogCommand((holder as AiGameReaderDialogCommandViewHolder).binding, ut)
            }

            R.layout.item_ai_game_dialog_loading -> {
                val ut = differ.getItem(position)
                bindDialogLoading(holder as AiGameReaderDialogLoadingViewHolder, ut)
            }

            R.layout.item_ai_game_dialog_options -> {
                val ut = differ.getItem(position)
                bindDialogOptions(holder as AiGameReaderDialogOptionsViewHolder, ut)
            }
        }
    }

    /**
     * Fills a left or right text row with the character name, the segmented text, either the
     * avatar image or a colored initial card, and read progress.
     */
    private fun bindDialogText(holder: AiGameReaderDialogTextViewHolder, ut: DialogItem) {
        val listener = clickListener
        val bean = ut.dialog
        val character = ut.character
        val text = bean.text?.trim().orEmpty()

        holder.contentView.text = character.name
        val contents = AiChatContent.parse(text)

        val textView = holder.subtitleView
        // Highlights use the text's default color at alpha 127 of 255, about half opacity.
        val highlightColor = ColorUtils.setAlphaComponent(textView.textColors.defaultColor, 127)
        val spannableStringBuilder = SpannableStringBuilder()
        for (content in contents) {
            when (content) {
                is AiChatContent.RichContent -> spannableStringBuilder.append(content.mentionText())
                is AiChatContent.HighlightContent -> {
                    // The start passed is the builder's length before the append, which is the
                    // offset where this segment begins.
                    appendColoredSpan(spannableStringBuilder, content.text, ForegroundColorSpan(highlightColor), spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                is AiChatContent.PlainTextContent -> {
                    spannableStringBuilder.append(content.text)
                }
            }
        }
        setSpannedText(spannableStringBuilder, textView)

        // 显示头像
        val displayedCharacterName = bean.displayedCharacterName
        // Without a displayed name, the character's avatar thumbnail is shown and clickable. With
        // one, a card showing the name's first letter replaces the avatar.
        if (displayedCharacterName.isNullOrEmpty()) {
            holder.cardView.isVisible = false
            holder.avatarView.isVisible = true
            holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, character.avatarUuid))
            holder.avatarView.setOnClickListener(MultiActionClickListener2(listener, ut, 11.toByte()))
        } else {
            holder.cardView.isVisible = true
            holder.avatarView.isVisible = false
            val colors = ZalreViaReaderDialogTextViewHolder.avatarColors
            // Taking abs after % keeps the index in 0 until colors.size and avoids abs of
            // Int.MIN_VALUE. For example, a hash of -7 with 5 colors gives -7 % 5 = -2, so the
            // index is 2. The same name always gets the same color.
            val color = colors[abs(displayedCharacterName.hashCode() % colors.size)]
            holder.cardView.applyCardColors(color = color)
            holder.nameView.text = displayedCharacterName.firstOrNull()?.toString() ?: "?"
            // The label has alpha 0x80, about half opacity, and is white or black depending on the
            // card color's luminance.
            holder.nameView.setTextColor(if (ColorLuminance.isLight(color)) 0x80ffffff.toInt() else 0x80000000.toInt())
        }

        // 显示时间
        val readTime = ut.readTime
        // Read progress shows only while readTime is set; ReadCompleteAction clears it on the
        // latest item that has one.
        holder.loadingView.isVisible = readTime != null
        if (readTime != null) {
            holder.loadingView.setProgressDuration(readTime)
        }
    }

    /**
     * Renders segments the same way as text rows, for role 0 aside rows, which have no name or
     * avatar and only show read progress.
     */
    private fun bindDialogAside(binding: ItemAiGameDialogAsideBinding, ut: DialogItem) {
        val text = ut.dialog.text?.trim().orEmpty()
        val contents = AiChatContent.parse(text)

        // 显示文本
        val textView = binding.textView
        val highlightColor = ColorUtils.setAlphaComponent(textView.textColors.defaultColor, 127)

        // 显示时间
        val readTime = ut.readTime
        binding.readPercentView.isVisible = readTime != null
        if (readTime != null) {
            binding.readPercentView.setProgressDuration(readTime)
        }

        val spannableStringBuilder = SpannableStringBuilder()
        for (content in contents) {
            when (content) {
                is AiChatContent.PlainTextContent -> {
                    spannableStringBuilder.append(content.text)
                }

                is AiChatContent.RichContent -> spannableStringBuilder.append(content.mentionText())
                is AiChatContent.HighlightContent -> {
                    appendColoredSpan(spannableStringBuilder, content.text, ForegroundColorSpan(highlightColor), spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        setSpannedText(spannableStringBuilder, textView)
    }

    /**
     * Command rows show either the user's command text or, for options dialogs, the text of the
     * chosen option. If no option uuid matches selectedOptionUuid, the row shows empty text.
     */
    private fun bindDialogCommand(binding: ItemAiGameDialogCommandBinding, ut: DialogItem) {
        val text = if (ut.dialog.type == "options") {
            ut.dialog.aiOptions.firstOrNull { it.uuid == ut.dialog.selectedOptionUuid }?.text?.trim().orEmpty()
        } else {
            ut.dialog.text?.trim().orEmpty()
        }
        val contents = AiChatContent.parse(text)

        val textView = binding.textView
        val highlightColor = ColorUtils.setAlphaComponent(textView.textColors.defaultColor, 127)
        val spannableStringBuilder = SpannableStringBuilder()
        for (content in contents) {
            when (content) {
                is AiChatContent.PlainTextContent -> spannableStringBuilder.append(content.text)
                is AiChatContent.RichContent -> {
                    spannableStringBuilder.append(content.mentionText())
                }

                is AiChatContent.HighlightContent -> {
                    appendColoredSpan(spannableStringBuilder, content.text, ForegroundColorSpan(highlightColor), spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        setSpannedText(spannableStringBuilder, textView)
    }

    /**
     * Binds a loading row and arms its timeout: 65000 ms after aiLoadingCreateTime, the loading
     * layout gives way to the reconnect button.
     */
    private fun bindDialogLoading(holder: AiGameReaderDialogLoadingViewHolder, ut: DialogItem) {
        val listener = clickListener
        val handler = holder.handler
        val binding = holder.binding
        val currentTime = System.currentTimeMillis()
        // Without a create time, the wait counts from now, so such a row gets a full 65000 ms each
        // time it is bound.
        val createAt = ut.dialog.aiLoadingCreateTime ?: currentTime

        binding.reconnectView.setOnClickListener(LoadingClickListener(listener, 0.toByte()))

        // Clears any earlier timeout first, so rebinding or reattaching never leaves two runnables
        // queued for the same holder.
        handler.removeCallbacksAndMessages(null)
        if (currentTime - createAt > 65000L) {
            // 超时显示重连
            binding.loadingLayout.isVisible = false
            binding.reconnectView.isVisible = true
        } else {
            // 未超时显示加载，剩余时间后执行超时回调
            binding.loadingLayout.isVisible = true
            binding.reconnectView.isVisible = false

            val overTime = currentTime - createAt
            // For example, a dialog created 20000 ms ago gets 45000 ms. The fallback applies only
            // at exactly 65000 ms elapsed, where the difference is 0; a create time in the future
            // yields more than 65000 ms.
            val remainingMillis = (65000L - overTime).takeIf { it > 0 } ?: 65000L
            handler.postDelayed(holder.animationRunnable, remainingMillis)
        }
    }

    /**
     * Hands the options and a click listener to the row's inner adapter; the cost line appears
     * only when optionCost is above zero.
     */
    private fun bindDialogOptions(holder: AiGameReaderDialogOptionsViewHolder, ut: DialogItem) {
        val optionsAdapter = holder.optionsAdapter
        optionsAdapter.listener = OptionClickListener(clickListener, 0.toByte())
        optionsAdapter.setOptions(ut.dialog.aiOptions)

        val binding = holder.binding
        if (optionCost > 0) {
            binding.aiChatCountView.isVisible = true
            // The remaining count is read once from the account's pendingFlow value and shows 0
            // when that value is null, so it changes only on rebind.
            val aiChatLimitInfo = AuthStore.getAccount().pendingFlow.value

            binding.aiChatCountView.text =
                "AI\u4e92\u52a8\uff1a${aiChatLimitInfo?.remainingChatCount ?: 0}\u70b9\uff0c\u6bcf\u9009\u9879\u6d88\u8017${optionCost}\u70b9"
        } else {
            binding.aiChatCountView.isVisible = false
        }
    }
}
