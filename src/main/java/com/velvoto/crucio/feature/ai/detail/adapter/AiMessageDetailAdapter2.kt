/*
 * Shows an AI chat page as a RecyclerView list: a warning row, an optional introduction row, chat
 * rows and a trailing loading row, with a select mode that picks up to 30 chats. Each list edit
 * (setupData, insertChat, removeDialogs, toggleLoading, updateDialog) runs in a coroutine under
 * the base adapter's mutex. It builds a new list from the current items, reruns updateChatStates
 * to decide which chats allow actions, and submits that list to the differ. Until setupData has
 * run, no loading row can be added, because setupData stores the character that row needs.
 * Select-mode changes repaint rows with payloads 0, 1 and 2, which onBindViewHolder turns into
 * calls on the shared text holders through the private extension functions at the end.
 */
package com.velvoto.crucio.feature.ai.detail.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AiCharacter
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.crucio.feature.ai.detail.MessageComposite
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import com.velvoto.crucio.feature.ai.detail.AiMessageModel
import java.util.Collections
import java.util.LinkedHashSet
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailTextLeftViewHolder
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailTextRightViewHolder
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailTextViewHolder
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailAdapter
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailHeaderIntroductionViewHolder
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageLoadingViewHolder

/**
 * When shareMode is true, no chat row is ever bound with canSelect, so the long-press menu stays
 * off for every row.
 */
class AiMessageDetailAdapter2(
    private val callback: Callback?,
    private val shareMode: Boolean = false,
) : SimpleDiffAdapter<AiMessageModel, RecyclerView.ViewHolder>() {

    /**
     * Stored by setupData. While it is null, insertChat and toggleLoading add no loading row.
     */
    private var character: AiCharacter? = null
    /**
     * Lets enable and disable repaint only on a real change, and decides whether a full bind shows
     * the check marks.
     */
    private var selectMode: Boolean = false
    /**
     * Set while the adapter is attached. Only toggleSelection reads it, to get the tapped row's
     * top offset.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Holds the selected dialog uuids. It is cleared when select mode ends, and getSelectedChats
     * returns chats in list order rather than in this set's order.
     */
    private var selectedUuids: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    // ====== Public APIs ======

    fun isRepeatedAnswer(composite: MessageComposite): Boolean {
        // True only when at least two role-2 chats are in the list and the newest of them is not
        // the given one. For example, with role-2 chats A, B, C in that order, passing C returns
        // false at the first hit, and passing B reaches B as the second hit and returns true. With
        // only C present, passing B returns false. Chats of other roles are skipped, and an
        // argument whose role is not 2 returns false at once.
        if (composite.character.role != 2) return false

        var found = 0
        for (message in items.reversed()) {
            if (message is AiMessageModel.Chat && message.composite.character.role == 2) {
                if (found == 0 && message.composite.dialog.uuid == composite.dialog.uuid) {
                    return false
                } else if (found >= 1) {
                    return true
                }
                found++
            }
        }
        return false
    }

    fun getSelectedChats(): List<MessageComposite> {
        // Uuids that no longer match any chat in the list are dropped silently.
        if (selectedUuids.isEmpty()) return emptyList()

        return items.toMutableList()
            .filterIsInstance<AiMessageModel.Chat>()
            .filter { it.composite.dialog.uuid in selectedUuids }
            .map { it.composite }
    }

    fun insertChat(model: AiMessageModel.Chat, insertBeforeDialogUuid: String?): Job {
        return launch {
            // A loading row follows only a role-1 chat that is appended at the end. An insert
            // before an existing chat gets none.
            val needChatLoading = model.composite.character.role == 1 && (insertBeforeDialogUuid.isNullOrEmpty())

            mutex.withLock {
                val list = withContext(diffDispatcher) {
                    val chats = items.toMutableList()
                    // A trailing loading row is taken off first, so the new chat is not placed
                    // after it.
                    if (chats.lastOrNull() is AiMessageModel.Loading) {
                        chats.removeLastOrNull()
                    }

                    // A uuid with no matching chat gives -1, which falls through to appending at
                    // the end, the same as a null or empty uuid.
                    val insertPosition = if (!insertBeforeDialogUuid.isNullOrEmpty()) {
                        chats.indexOfFirst { message -> message is AiMessageModel.Chat && message.composite.dialog.uuid == insertBeforeDialogUuid }
                    } else {
                        null
                    }
                    if (insertPosition != null && insertPosition >= 0) {
                        chats.add(insertPosition, model)
                    } else {
                        chats.add(model)
                    }
                    val loadingCharacter = character
                    if (needChatLoading && loadingCharacter != null) {
                        chats.add(AiMessageModel.Loading(loadingCharacter))
                    }
                    // Rerun after every edit, because a chat's actionEnabled depends on how far it
                    // sits from the end.
                    updateChatStates(chats)

                    chats
                }
                differ.submitList(list)
            }
        }
    }

    fun isLoadingAtEnd(): Boolean {
        return items.lastOrNull() is AiMessageModel.Loading
    }

    fun updateChatStates(items: List<AiMessageModel>) {
        // Works on the list passed in, since the parameter shadows the adapter's items. It walks
        // backward and stops at the intro or warning row, skipping loading rows and chats with
        // role below 1. Only the last row can get actionEnabled true, and only when the row before
        // it is a chat. Up to three chats before it are set false, and older chats keep their
        // flag. Example: Warning, C1 to C5 gives C5 true, C4 to C2 false, and C1 untouched. With a
        // loading row last, C5, C4 and C3 are set false.
        var nonHumanResponseCount = 0
        for (i in items.lastIndex downTo 0) {
            when (val item = items[i]) {
                is AiMessageModel.Intro,
                is AiMessageModel.Warning -> {
                    // 停止处理
                    break
                }

                is AiMessageModel.Chat -> {
                    if (item.composite.character.role < 1) {
                        continue
                    }

                    if (i == items.lastIndex) {
                        // 遍历到最后一条时, 检查上一条是否为对话
                        val previousException = items.getOrNull(i - 1)
                        item.actionEnabled = previousException is AiMessageModel.Chat
                    } else if (nonHumanResponseCount >= 3) {
                        break
                    } else {
                        item.actionEnabled = false
                        nonHumanResponseCount++
                    }
                }

                else -> continue
            }
        }
    }

    fun removeDialogs(removeSet: Set<String>): Job {
        return launch {
            // An empty set returns before the lock is taken, so nothing is resubmitted.
            if (removeSet.isEmpty()) return@launch
            mutex.withLock {
                val list = withContext(diffDispatcher) {
                    val chats = items.toMutableList()
                    // Any loading row is dropped along with the removed chats.
                    chats.removeAll { item -> (item is AiMessageModel.Chat && removeSet.contains(item.composite.dialog.uuid)) || item is AiMessageModel.Loading }
                    updateChatStates(chats)

                    chats
                }
                differ.submitList(list)
            }
        }
    }

    fun selectDialog(dialogUuid: String) {
        // Adds without the 30 cap that toggleSelection applies, then repaints every row with
        // payload 0 so the check marks refresh.
        selectedUuids.add(dialogUuid)
        notifyItemRangeChanged(0, itemCount, 0)
    }

    fun setSelectMode(enable: Boolean) {
        if (enable) {
            enableSelectMode()
        } else {
            disableSelectMode()
        }
    }

    fun enableSelectMode() {
        if (selectMode) return
        selectMode = true
        // Payload 0 makes each text row enter select mode and show its check state without a full
        // rebind.
        notifyItemRangeChanged(0, itemCount, 0)
    }

    fun disableSelectMode() {
        if (!selectMode) return
        selectMode = false
        // Cleared before the payload-1 repaint, which puts each text row back to normal with its
        // own canSelect.
        selectedUuids.clear()
        notifyItemRangeChanged(0, itemCount, 1)
    }

    fun setupData(intro: String, character: AiCharacter, chats: List<AiMessageModel.Chat>) = launch {
        // Stored before the lock is taken. Later insertChat and toggleLoading calls read it for
        // their loading rows.
        this.character = character

        mutex.withLock {
            // The warning row is always first, and the intro row appears only for non-empty text.
            // This list is built without switching to diffDispatcher.
            val list = buildList {
                add(AiMessageModel.Warning)
                if (intro.isNotEmpty()) {
                    add(AiMessageModel.Intro(intro))
                }
                addAll(chats)
            }
            updateChatStates(list)
            differ.submitList(list)
        }
    }

    fun toggleLoading(show: Boolean): Job {
        return launch {
            mutex.withLock {
                // Captured before the edit. An unchanged size (loading already shown, already
                // hidden, or no character) skips both updateChatStates and the resubmit.
                val oldItemCount = itemCount
                val list = withContext(diffDispatcher) {
                    val chats = items.toMutableList()
                    val lastItem = chats.lastOrNull()
                    if (show) {
                        val loadingCharacter = character
                        if (lastItem !is AiMessageModel.Loading && loadingCharacter != null) {
                            chats.add(AiMessageModel.Loading(loadingCharacter))
                        }
                    } else {
                        if (lastItem is AiMessageModel.Loading) {
                            chats.removeLastOrNull()
                        }
                    }
                    if (chats.size == oldItemCount) {
                        return@withContext null
                    }
                    updateChatStates(chats)

                    chats
                }
                if (list != null) {
                    differ.submitList(list)
                }
            }
        }
    }

    fun toggleSelection(dialogUuid: String, bindingAdapterPosition: Int) {
        // The offset is read before the selection changes. It is 0 when no view is attached, when
        // the row is off screen, or when the layout manager is not linear.
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(bindingAdapterPosition)
        val layoutManager = recyclerView?.layoutManager
        val decoratedTop: Int = if (viewHolder != null && layoutManager is LinearLayoutManager) {
            layoutManager.getDecoratedTop(viewHolder.itemView)
        } else {
            0
        }

        if (selectedUuids.contains(dialogUuid)) {
            selectedUuids.remove(dialogUuid)
        } else {
            // The selection is capped at 30 dialogs. At the cap, a new select only shows a toast and
            // is dropped, and onSelectionChanged is not called.
            if (selectedUuids.size >= 30) {
                Logger.toast("最多只能勾选30条对话哦～")
                return
            }
            selectedUuids.add(dialogUuid)
        }
        // Payload 2 refreshes only this row's check state. The callback then gets the position and
        // the top offset captured above.
        notifyItemChanged(bindingAdapterPosition, 2)

        callback?.onSelectionChanged(bindingAdapterPosition, decoratedTop)
    }

    fun updateDialog(model: AiMessageModel.Chat): Job {
        return launch {
            mutex.withLock {
                val list = withContext(diffDispatcher) {
                    val chats = items.toMutableList()
                    // Finds the first chat with the same dialog uuid by a linear scan.
                    var position: Int = -1
                    for ((index, chat) in chats.withIndex()) {
                        if (chat is AiMessageModel.Chat && chat.composite.dialog.uuid == model.composite.dialog.uuid) {
                            position = index
                            break
                        }
                    }
                    if (position <= 0) {
                        // 对话不存在或是第一条
                        return@withContext null
                    }
                    // The found row is replaced where it stands, so its position does not change.
                    chats[position] = model
                    updateChatStates(chats)

                    chats
                }
                if (list != null) {
                    differ.submitList(list)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Chat rows map by role and type. Roles -1 and 0, and any non-text chat, use the
        // unsupported type. Role 1 with text uses the right-side text type. Every other role value
        // with text, such as 2, uses the left-side type.
        return when (val item = getItem(position)) {
            is AiMessageModel.Warning -> 2131559069
            is AiMessageModel.Intro -> 2131559068
            is AiMessageModel.Loading -> 2131559072
            is AiMessageModel.Chat -> {
                when (item.composite.character.role) {
                    -1,
                    0 -> {
                        // 不支持的消息
                        2131559457
                    }

                    1 -> {
                        if (item.composite.dialog.type == "text") {
                            // 右侧文本消息
                            2131559075
                        } else {
                            2131559457
                        }
                    }

                    else -> {
                        if (item.composite.dialog.type == "text") {
                            // 左侧文本消息
                            2131559074
                        } else {
                            2131559457
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * RecyclerView binds through the payloads overload below, so this one is left empty.
     */
    @Deprecated("使用payloads")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type not listed here, including the unsupported number, gets an
            // UnsupportedViewHolder.
            2131559068 -> AiMessageDetailIntroViewHolder.create(parent)
            2131559069 -> AiMessageDetailWarningViewHolder.create(parent)
            2131559072 -> AiMessageDetailLoadingViewHolder.create(parent)
            // 文本消息
            2131559074 -> AiMessageDetailTextLeftViewHolder.create(parent)
            2131559075 -> AiMessageDetailTextRightViewHolder.create(parent)
            // 不支持的消息
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // Warning and unsupported rows reach the empty else branch and are not bound.
        when (holder.itemViewType) {
            2131559068 -> {
                (holder as AiMessageDetailIntroViewHolder).bindIntro(
                    (getItem(position) as AiMessageModel.Intro).intro,
                    callback
                )
            }

            2131559072 -> {
                (holder as AiMessageDetailLoadingViewHolder).bindCharacter(
                    (getItem(position) as AiMessageModel.Loading).character, callback
                )
            }
            // 文本消息
            2131559074,
            2131559075 -> {
                val textHolder = holder as AiMessageDetailTextViewHolder
                // Only the first payload is used. When several payloads are merged for one row,
                // the row acts on the first.
                val payload = payloads.firstOrNull()
                val item = getItem(position) as AiMessageModel.Chat
                // Row actions need the flag set by updateChatStates, and they are off in select
                // mode and in share mode.
                val canSelect = item.actionEnabled && !selectMode && !shareMode
                when (payload) {
                    // 进入选择模式
                    0 -> {
                        textHolder.enterSelectMode(item, selectListener)
                        textHolder.setActivatedState(selectedUuids.contains(item.composite.dialog.uuid))
                    }

                    // 退出选择模式
                    1 -> {
                        textHolder.resetState(canSelect)
                    }

                    // 选中状态变化
                    2 -> {
                        textHolder.setActivatedState(selectedUuids.contains(item.composite.dialog.uuid))
                    }

                    else -> {
                        // With no payload or an unknown one, the row gets a full bind and then the
                        // state for the current mode, so a recycled row matches the current select
                        // mode.
                        textHolder.bind(item, canSelect, callback)
                        if (selectMode) {
                            textHolder.enterSelectMode(item, selectListener)
                            textHolder.setActivatedState(selectedUuids.contains(item.composite.dialog.uuid))
                        } else {
                            textHolder.resetState(canSelect)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Routes a row tap in select mode into toggleSelection with the tapped position.
     */
    private val selectListener = object : SelectListener {
        override fun onSelect(dialogUuid: String, position: Int) {
            toggleSelection(dialogUuid, position)
        }
    }

    // ====== Interfaces ======
    interface Callback {
        /**
         * Every member has an empty default body, so an implementer overrides only the events it
         * needs.
         */
        fun onMenuShow(anchorView: View, composite: MessageComposite) {}
        fun onChatClick(composite: MessageComposite) {}
        fun onChatLongClick(composite: MessageComposite) {}
        fun onRegenerate(composite: MessageComposite) {}
        fun onDelete(composite: MessageComposite) {}
        fun onSelectionChanged(bindingAdapterPosition: Int, offset: Int) {}
    }

    interface SelectListener {
        fun onSelect(dialogUuid: String, position: Int)
    }

    companion object
}

/** The introduction row: the AI message page's introduction holder, full text (no preview tap). */
class AiMessageDetailIntroViewHolder private constructor(
    private val holder: AiMessageDetailHeaderIntroductionViewHolder
) : RecyclerView.ViewHolder(holder.itemView) {
    /** The adapter's callback has no introduction entry; the text shows in full, so nothing is tapped. */
    fun bindIntro(intro: String, @Suppress("UNUSED_PARAMETER") callback: AiMessageDetailAdapter2.Callback?) {
        holder.bindIntroduction(intro, null)
    }

    companion object {
        fun create(parent: ViewGroup) = AiMessageDetailIntroViewHolder(AiMessageDetailHeaderIntroductionViewHolder.create(parent, Int.MAX_VALUE))
    }
}

/** The character's writing row: the AI message page's loading holder (the character's avatar). */
class AiMessageDetailLoadingViewHolder private constructor(
    private val holder: AiMessageLoadingViewHolder
) : RecyclerView.ViewHolder(holder.itemView) {
    /** The adapter's callback has no character-card entry, so the avatar opens nothing here. */
    fun bindCharacter(character: AiCharacter, @Suppress("UNUSED_PARAMETER") callback: AiMessageDetailAdapter2.Callback?) {
        holder.bindCharacter(character) {}
    }

    companion object {
        fun create(parent: ViewGroup) = AiMessageDetailLoadingViewHolder(AiMessageLoadingViewHolder.create(parent))
    }
}

// The text holders' select-mode and content binds under this adapter's names and callback types.

/** Select mode: the check mark shows and a tap toggles the row ([listener]). */
private fun AiMessageDetailTextViewHolder.enterSelectMode(item: AiMessageModel.Chat, listener: AiMessageDetailAdapter2.SelectListener) {
    // Adapts this adapter's SelectListener to the one the shared text holder takes, passing the
    // uuid and position straight through.
    bind(item.composite, object : AiMessageDetailAdapter.SelectListener {
        override fun onToggleSelect(dialogUuid: String, position: Int) = listener.onSelect(dialogUuid, position)
    })
}

private fun AiMessageDetailTextViewHolder.setActivatedState(activated: Boolean) = setChecked(activated)

/** Normal mode; the long-press menu only while the row's actions are allowed ([canSelect]). */
private fun AiMessageDetailTextViewHolder.resetState(canSelect: Boolean) {
    reset()
    // Set on every reset, so a row's long-press follows the latest canSelect even when no full
    // rebind happens.
    textView.isLongClickable = canSelect
}

/** The row's text and avatar: the avatar tap and the long-press menu go to [callback]. */
private fun AiMessageDetailTextViewHolder.bind(item: AiMessageModel.Chat, canSelect: Boolean, callback: AiMessageDetailAdapter2.Callback?) {
    bindContent(item.composite, object : AiMessageDetailAdapter.Callback {
        // Not called by the text holder.
        override fun getHeaderCount(): Int = 0

        override fun showMenu(anchorView: View, composite: MessageComposite) {
            // Checks the canSelect captured at bind time. A later payload-1 reset changes only
            // long-clickability, not this check.
            if (canSelect) callback?.onMenuShow(anchorView, composite)
        }

        // Not called by the text holder.
        override fun onSelectionCleared() {}

        // Passes the holder's position and offset straight through to onSelectionChanged.
        override fun onSelectionToggled(bindingAdapterPosition: Int, offsetTop: Int) {
            callback?.onSelectionChanged(bindingAdapterPosition, offsetTop)
        }

        override fun onChatCardClick() {
            callback?.onChatClick(item.composite)
        }
    })
}
