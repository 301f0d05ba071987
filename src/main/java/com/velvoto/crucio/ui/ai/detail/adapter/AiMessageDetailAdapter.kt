/*
 * Drives a RecyclerView of AI chat message composites, picking a right-hand text row, a left-hand
 * text row or an unsupported row from each item's role and dialog type. Insert and remove edits
 * run as jobs from launchJob, and each takes the shared mutex before it changes the differ's list,
 * so edits apply one after another. Selection state lives in selectionMode and a synchronized set
 * of dialog uuids. Changes to that state reach visible rows as payload-only rebinds, which the
 * payload overload of onBindViewHolder turns into bind, reset or setChecked calls instead of a
 * full content bind. Taps on rows come in through selectListener and go to toggleSelect, which
 * tells the callback the row's position and its distance from the top.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import unnamed.Toaster
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import com.velvoto.crucio.feature.ai.detail.MessageComposite

/**
 * Positions passed to the callback and to SelectListener count only this adapter's items;
 * getHeaderCount is used to shift them to positions in the RecyclerView.
 */
class AiMessageDetailAdapter(private val callback: Callback) : SimpleDiffAdapter<MessageComposite, RecyclerView.ViewHolder>() {
    interface Callback {
        fun getHeaderCount(): Int
        fun showMenu(anchorView: View, composite: MessageComposite)
        fun onSelectionCleared()
        /**
         * offsetTop is the decorated top of the toggled row in pixels, or 0 when that row could
         * not be found.
         */
        fun onSelectionToggled(bindingAdapterPosition: Int, offsetTop: Int)
        /** The AI's avatar in a text row was tapped. */
        fun onChatCardClick()
    }

    interface SelectListener {
        fun onToggleSelect(dialogUuid: String, position: Int)
    }

    /**
     * Set only while the adapter is attached, and used only to find a row's view holder when
     * measuring its offset.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Handed to text view holders in bind, so a holder's tap calls toggleSelect with the holder's
     * uuid and position.
     */
    private val selectListener = object : SelectListener {
        override fun onToggleSelect(dialogUuid: String, position: Int) {
            toggleSelect(dialogUuid, position)
        }
    }
    private var selectionMode = false
    /**
     * toggleSelect keeps this set to at most 30 uuids; exitSelectionMode empties it.
     */
    private val selectedDialogUuids = Collections.synchronizedSet(mutableSetOf<String>())

    // 列表中至少有两条角色为 2 的消息，且最后一条不是该消息时返回 true
    fun shouldInsert(composite: MessageComposite): Boolean {
        if (composite.character.role != 2) {
            return false
        }

        val list = currentList
        // The iterator starts past the last element, so previous() walks the list from the end.
        val iterator = list.listIterator(list.size)
        var count = 0
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item.character.role == 2) {
                // The uuid check runs only on the newest role-2 item: if the composite is already
                // the last role-2 message, it is not inserted. For example, with [A(2), B(1),
                // C(2)] and a new role-2 composite D, C gives count 1, B is skipped, and A returns
                // true; if the composite were C, the result is false.
                if (count == 0 && item.dialog.uuid == composite.dialog.uuid) {
                    return false
                }
                if (count >= 1) {
                    return true
                }
                count++
            }
        }
        return false
    }

    fun getSelectedItems(): List<MessageComposite> {
        // Returns early so that currentList is not scanned when nothing is selected.
        if (selectedDialogUuids.isEmpty()) {
            return emptyList()
        }
        return currentList.filter {
            selectedDialogUuids.contains(it.dialog.uuid)
        }
    }

    fun insertDialog(composite: MessageComposite, insertBeforeDialogUuid: String?): Job {
        return launchJob {
            mutex.withLock {
                // A null or empty target uuid passes a null index to differ.insertItem.
                val insertIndex = if (insertBeforeDialogUuid.isNullOrEmpty()) {
                    null
                } else {
                    val index = currentList.indexOfFirst { it.dialog.uuid == insertBeforeDialogUuid }
                    if (index < 0) {
                        // When the target uuid is not in the list, the job ends with no insert and
                        // no error.
                        return@withLock
                    } else {
                        index
                    }
                }

                differ.insertItem(composite, insertIndex)
            }
        }
    }

    private fun remove(dialogUuid: String): Job {
        return launchJob {
            mutex.withLock {
                // The filtered copy is built on the dispatcher while the mutex is held, so no
                // other edit can change items between the copy and the submit.
                val newList = withContext(dispatcher) {
                    items.toMutableList().apply {
                        removeAll { it.dialog.uuid == dialogUuid }
                    }
                }
                differ.submitList(newList)
            }
        }
    }

    // region select message
    fun removeDialogs(removeSet: Set<String>): Job {
        return launchJob {
            // An empty set returns before the lock is taken.
            if (removeSet.isEmpty()) {
                return@launchJob
            }

            mutex.withLock {
                val newList = withContext(dispatcher) {
                    items.toMutableList().apply {
                        removeAll { removeSet.contains(it.dialog.uuid) }
                    }
                }
                differ.submitList(newList)
            }
        }
    }

    fun addSelected(dialogUuid: String) {
        selectedDialogUuids.add(dialogUuid)
        // Rebinds every row with the enter payload so the new uuid shows as checked. It does not
        // set selectionMode, and it does not apply the 30-item cap.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_ENTER_SELECT_MODE)
    }

    fun setSelectionMode(enable: Boolean) {
        if (enable) {
            enterSelectionMode()
        } else {
            exitSelectionMode()
        }
    }

    fun enterSelectionMode() {
        if (selectionMode) {
            return
        }
        selectionMode = true
        // A payload rebind updates only the selection controls and leaves the row content alone.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_ENTER_SELECT_MODE)
    }

    fun exitSelectionMode() {
        if (!selectionMode) {
            return
        }
        selectionMode = false
        // The set is cleared here, so the next time selection mode is entered, no rows are
        // checked.
        selectedDialogUuids.clear()
        notifyItemRangeChanged(0, itemCount, PAYLOAD_EXIT_SELECT_MODE)
    }

    private fun toggleSelect(dialogUuid: String, bindingAdapterPosition: Int) {
        // The offset is measured before the set changes, using the holder at the header-shifted
        // position.
        val targetHolder = recyclerView?.findViewHolderForAdapterPosition(bindingAdapterPosition + callback.getHeaderCount())
        // 获取选中元素相较于 RecyclerView 视图顶部的距离
        val offsetTop = if (targetHolder != null && recyclerView?.layoutManager is LinearLayoutManager) {
            (recyclerView?.layoutManager as LinearLayoutManager).getDecoratedTop(targetHolder.itemView)
        } else {
            // Falls back to 0 when the row is not laid out or the layout manager is not a
            // LinearLayoutManager.
            0
        }
        if (selectedDialogUuids.contains(dialogUuid)) {
            selectedDialogUuids.remove(dialogUuid)
        } else if (selectedDialogUuids.size < 30) {
            selectedDialogUuids.add(dialogUuid)
        } else {
            Toaster.show("最多只能勾选${30}条对话哦～")
            return
        }
        notifyItemChanged(bindingAdapterPosition, PAYLOAD_SELECTED_CHANGED)
        callback.onSelectionToggled(bindingAdapterPosition, offsetTop)
    }

    override fun getItemViewType(position: Int): Int {
        val composite = getItem(position)
        // Layout ids are used as view types. Roles -1 and 0 are always unsupported, role 1 is the
        // right text row, any other role is the left text row, and any dialog type other than
        // "text" is unsupported.
        return when (composite.character.role) {
            -1, 0 -> R.layout.item_ai_message_detail_unsupported

            1 -> {
                when (composite.dialog.type) {
                    "text" -> {
                        R.layout.item_ai_message_detail_text_right
                    }

                    else -> {
                        R.layout.item_ai_message_detail_unsupported
                    }
                }
            }

            else -> {
                when (composite.dialog.type) {
                    "text" -> {
                        R.layout.item_ai_message_detail_text_left
                    }

                    else -> {
                        R.layout.item_ai_message_detail_unsupported
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than the two text layouts gets an UnsupportedViewHolder.
        return when (viewType) {
            R.layout.item_ai_message_detail_text_left -> {
                AiMessageDetailTextLeftViewHolder.create(parent)
            }

            R.layout.item_ai_message_detail_text_right -> {
                AiMessageDetailTextRightViewHolder.create(parent)
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 绑定逻辑在带 payloads 的重载中处理
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)

        when (holder.itemViewType) {
            R.layout.item_ai_message_detail_text_left,
            R.layout.item_ai_message_detail_text_right -> {
                holder as AiMessageDetailTextViewHolder
                // Only the first payload is read. A full rebind with an empty payload list falls
                // through to the final branch.
                val payload = payloads.firstOrNull()
                if (payload == PAYLOAD_ENTER_SELECT_MODE) {
                    holder.bind(item, selectListener)
                    holder.setChecked(selectedDialogUuids.contains(item.dialog.uuid))
                } else if (payload == PAYLOAD_EXIT_SELECT_MODE) {
                    holder.reset()
                } else if (payload == PAYLOAD_SELECTED_CHANGED) {
                    holder.setChecked(selectedDialogUuids.contains(item.dialog.uuid))
                } else {
                    // A full bind draws the content and then applies the selection controls that
                    // match the current mode.
                    holder.bindContent(item, callback)
                    if (selectionMode) {
                        holder.bind(item, selectListener)
                        holder.setChecked(selectedDialogUuids.contains(item.dialog.uuid))
                    } else {
                        holder.reset()
                    }
                }
            }
        }
    }


    /**
     * The payloads are plain ints and are compared by value against payloads.firstOrNull().
     */
    companion object {
        // 进入选择模式
        private const val PAYLOAD_ENTER_SELECT_MODE = 0

        // 退出选择模式
        private const val PAYLOAD_EXIT_SELECT_MODE = 1

        // 消息选中状态变化
        private const val PAYLOAD_SELECTED_CHANGED = 2
    }
}
