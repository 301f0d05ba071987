/*
 * Maintains a list of items and reports every change to a ListUpdateCallback and to registered
 * size listeners. Whole-list submissions go through diffAndSubmit, which handles the empty,
 * initial and same-size cases directly. Otherwise DiffUtil runs on the worker dispatcher and the
 * result is applied on the main dispatcher, with commitList replacing the whole list if diffing
 * throws. The append, insert, update and payload methods take the same Mutex and switch to the
 * main dispatcher, so they run one after another with submissions. moveItem and commitList can be
 * called directly without the mutex, while resetList wraps commitList in it.
 */
package app.paging.common

import android.util.SparseArray
import androidx.annotation.IntRange
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps a list in sync with a [ListUpdateCallback]. Diffs for submitted lists are computed
 * with [DiffUtil] on the worker dispatcher, all changes are applied on the main dispatcher.
 */
class AsyncPageDataDiffer<T>(
    private val itemCallback: DiffUtil.ItemCallback<T>,
    private val listUpdateCallback: ListUpdateCallback,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Returns pendingList while a submission is being applied and the backing items otherwise.
     * Both are returned as they are, so a caller holding the result sees later mutations of the
     * backing list.
     */
    val currentList: List<T>
        get() =
            if (pendingList != null) {
                pendingList!!
            } else {
                currentItems
            }

    /**
     * Follows currentList, so while a submission is pending it reports the incoming size rather
     * than the applied size.
     */
    val itemCount: Int
        get() = currentList.size

    fun hasPendingList(): Boolean {
        return pendingList != null
    }

    // While a new list is being applied, it is exposed here so that reads
    // already see the incoming data instead of the current items
    private var pendingList: List<T>? = null
    /**
     * The PageList wrapper is unwrapped at once, so this field is the synchronized list itself.
     * diffAndSubmit and applyDiff mutate this same instance through their oldItems alias.
     */
    private val currentItems: MutableList<T> = PageList<T>(Collections.synchronizedList(mutableListOf())).list
    private val mutex = Mutex()

    /**
     * With no pending list this indexes currentItems directly, so an out-of-range index throws.
     * With a pending list, an index inside its size reads from it and a larger one falls back to
     * currentItems. For example, with 3 pending and 5 current items, index 4 returns
     * currentItems[4].
     */
    fun getItem(@IntRange(from = 0) index: Int): T? {
        if (pendingList == null) {
            return currentItems[index]
        }
        return if (index < pendingList!!.size) pendingList!![index] else currentItems[index]
    }

    /**
     * Listeners can be added or removed from any thread because the list is synchronized.
     */
    private val listeners = Collections.synchronizedList(mutableListOf<ListChangeListener>())

    fun addListener(listener: ListChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ListChangeListener) {
        listeners.remove(listener)
    }

    private fun notifyListeners(
        oldSize: Int,
        newSize: Int
    ) {
        // The index range is fixed before the loop. If a listener is removed meanwhile, getOrNull
        // returns null for the missing slot and it is skipped rather than throwing. For example,
        // with indices 0..2 and the list shrunk to two entries, index 2 is skipped.
        for (i in listeners.indices) {
            listeners.getOrNull(i)?.onListChanged(oldSize, newSize)
        }
    }
    /**
     * Runs entirely on the main dispatcher. Both callers, submitSerialized and removeItem, hold
     * the mutex around it, so only one submission is applied at a time.
     */
    private suspend fun diffAndSubmit(newList: List<T>) = withContext(mainDispatcher) {
        // An alias of currentItems, not a snapshot, so clearing currentItems also clears oldItems.
        val oldItems = currentItems
        val oldSize = oldItems.size
        val newSize = newList.size
        // Set the pendingList to the new list while the size cases below
        // are applied
        pendingList = newList
        // remove all items case
        if (newSize == 0) {
            currentItems.clear()
            pendingList = null
            listUpdateCallback.onRemoved(0, oldSize)
            notifyListeners(oldSize, newSize)
            return@withContext
        }
        // initial case
        if (oldSize == 0) {
            currentItems.addAll(newList)
            pendingList = null
            listUpdateCallback.onInserted(0, newSize)
            notifyListeners(oldSize, newSize)
            return@withContext
        }
        // same size
        if (oldSize == newSize) {
            // List equality compares element by element. Both branches report the whole range as
            // changed with a null payload and never report moves. For example, 4 old and 4
            // different new items give onChanged(0, 4, null).
            if (oldItems == newList) {
                pendingList = null
                listUpdateCallback.onChanged(0, newSize, null)
                notifyListeners(oldSize, newSize)
            } else {
                currentItems.clear()
                currentItems.addAll(newList)
                pendingList = null
                listUpdateCallback.onChanged(0, newSize, null)
                notifyListeners(oldSize, newSize)
            }
            return@withContext
        }

        // The diff runs on the worker while readers still see the current items. Any other
        // exception from the diff or the item callback ends up in the whole-list replacement
        // below.
        pendingList = null
        // Returns null when computeDiff throws anything other than CancellationException.
        // Cancellation is rethrown so that cancelling the caller's coroutine still propagates.
        val result = try {
            withContext(workerDispatcher) {computeDiff(
                oldItems,
                newList,
                itemCallback
            ) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception){
            null
        }
        // On success, the items are replaced and the diff's fine-grained events are dispatched. On
        // failure, commitList reports only coarse insert, remove and change ranges.
        if (result != null) {
            // Apply the computed diff
            applyDiff(oldItems, listUpdateCallback, newList, result)
            pendingList = null
            notifyListeners(oldSize, newSize)

        } else {
            // Diffing failed, replace the whole list instead
            commitList(newList)

        }
    }
    /**
     * Replaces the contents and reports the size difference. With 5 old and 3 new items it sends
     * onRemoved(3, 2) and then onChanged(0, 3). With 3 old and 5 new items it sends onInserted(3,
     * 2) and then onChanged(0, 3). If both lists are empty, only the listeners are notified.
     */
    fun commitList(
        newList: List<T>
    ) {
        val oldItems = currentItems
        val oldSize = oldItems.size
        val newSize = newList.size
        val diff = newSize - oldSize
        // both lists empty
        if (oldSize == 0 && newSize == 0){
            pendingList = null
            notifyListeners(
                oldSize = oldSize,
                newSize = newSize
            )
            return
        }
        // Set the pendingList to the current list to avoid any issues
        // that might occur during the diffing
        pendingList = newList
        currentItems.clear()
        currentItems.addAll(newList)
        pendingList = null
        if (diff == 0) {
            // Entire list replaced, but the same size, so just call onItemRangeChanged().
            listUpdateCallback.onChanged(0, newSize, null)
        } else if (diff < 0)
        {
            // BatchingListUpdateCallback merges consecutive events of the same kind, and
            // dispatchLastEvent flushes the last held event to listUpdateCallback.
            val updateCb = BatchingListUpdateCallback(listUpdateCallback)
            updateCb.onRemoved(newSize, abs(diff))
            updateCb.onChanged(0, newSize, null)
            updateCb.dispatchLastEvent()
        }
        else if (diff > 0)
        {
            val updateCb = BatchingListUpdateCallback(listUpdateCallback)
            updateCb.onInserted(oldSize, abs(diff))
            updateCb.onChanged(0, oldSize, null)
            updateCb.dispatchLastEvent()
        }
        notifyListeners(
            oldSize = oldSize,
            newSize = newSize
        )
    }

    /**
     * Submits a new list to be diffed against the current one and displayed.
     * Submissions are serialized, so each one is applied after the previous has finished.
     *
     * @param newList The new list.
     */
    suspend fun submitSerialized(newList: List<T>) {
        // The kotlinx Mutex is not reentrant, so nothing inside diffAndSubmit may try to lock it
        // again.
        mutex.withLock {
            diffAndSubmit(newList)
        }
    }

    /**
     * Positions outside 0 until itemCount are skipped without error. Listeners are still told the
     * size is unchanged, unless the set is empty, which returns before locking.
     */
    suspend fun changePayload(positions: Set<Int>, payload: Any?) {
        if (positions.isEmpty()) return
        mutex.withLock {
            withContext(mainDispatcher) {
                val listSize = itemCount
                positions.forEach { position ->
                    if (position >= 0 && position < listSize) {
                        listUpdateCallback.onChanged(position, 1, payload)
                    }
                }
                notifyListeners(listSize, listSize)
            }
        }
    }

    /**
     * Calculates the list of differences between two lists.
     *
     * getChangePayload is called for a pair of objects that are considered to be of the same
     * object but with different data. This info is sent to [ListUpdateCallback.onChanged] to have
     * better ItemAnimator animation.
     */
    private  fun computeDiff(
        oldList: List<T>,
        newList: List<T>,
        diffCallback: DiffUtil.ItemCallback<T>
    ): DiffUtil.DiffResult {


        val oldSize = oldList.size
        val newSize = newList.size

        // Move detection is enabled, so reordered items are reported with onMoved instead of as a
        // removal plus an insertion.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldSize
            }

            override fun getNewListSize(): Int {
                return newSize
            }

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                val oldItem = oldList.getOrNull(oldItemPosition)
                val newItem = newList.getOrNull(newItemPosition)
                // getOrNull yields null both for a null element and for an out-of-range position.
                // Two nulls count as the same item, while a null paired with a non-null item
                // counts as different.
                return if (oldItem != null && newItem != null) {
                    diffCallback.areItemsTheSame(oldItem, newItem)
                } else {
                    oldItem == null && newItem == null
                }
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                val oldItem = oldList.getOrNull(oldItemPosition)
                val newItem = newList.getOrNull(newItemPosition)

                return if (oldItem != null && newItem != null) {
                    diffCallback.areContentsTheSame(oldItem,  newItem)
                } else {
                    oldItem == null && newItem == null
                }
            }

            override fun getChangePayload(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Any? {

                val oldItem = oldList.getOrNull(oldItemPosition)
                val newItem = newList.getOrNull(newItemPosition)

                // No payload is produced when either side is null, so the change is reported
                // without one.
                return if (oldItem != null && newItem != null) {
                     diffCallback.getChangePayload(oldItem, newItem)
                } else {
                    null
                }
            }
        }, true)
        return result
    }


    /**
     * The contents are replaced before the dispatch, so anything reading items while the diff
     * events are delivered already sees the new list.
     */
    private fun applyDiff(
        oldItems: MutableList<T>,
        updateCallback: ListUpdateCallback,
        newItems: List<T>,
        diffResult: DiffUtil.DiffResult
    ){
        oldItems.clear()
        oldItems.addAll(newItems)
        diffResult.dispatchUpdatesTo(updateCallback)
    }
    suspend fun appendItem(data: T) {
        mutex.withLock {
            withContext(mainDispatcher) {
                pendingList = null
                // pendingList was just cleared, so this size is the size of currentItems.
                val oldSize = itemCount
                currentItems.add(data)
                listUpdateCallback.onInserted(oldSize, 1)
                notifyListeners(oldSize, oldSize+1)
            }
        }
    }

    suspend fun appendAll(newList: List<T>) {
        if (newList.isEmpty()) return
        mutex.withLock {
            withContext(mainDispatcher) {
                pendingList = null
                val oldSize = itemCount
                val insertSize = newList.size
                if (newList.isNotEmpty()) {
                    currentItems.addAll(newList)
                    listUpdateCallback.onInserted(oldSize, insertSize)
                }
                notifyListeners(oldSize, oldSize + insertSize)
            }
        }
    }

    /**
     * insertPosition is not checked here, so it must lie within 0..itemCount or addAll throws
     * IndexOutOfBoundsException.
     */
    suspend fun insert(newList: List<T>, insertPosition: Int) {
        if (newList.isEmpty()) return
        mutex.withLock {
            withContext(mainDispatcher) {
                pendingList = null
                val oldSize = itemCount
                val insertSize = newList.size
                if (newList.isNotEmpty()) {
                    currentItems.addAll(insertPosition, newList)
                    listUpdateCallback.onInserted(insertPosition, insertSize)
                }
                notifyListeners(oldSize, oldSize + insertSize)
            }
        }
    }

    /**
     * A null position, or one at or past the end, appends the item. For example, with 4 items and
     * position 7 the item is added at index 4 and onInserted(4, 1) is sent.
     */
    suspend fun insert(data: T, insertPosition: Int? = null) {
        mutex.withLock {
            withContext(mainDispatcher) {
                pendingList = null
                val oldSize = itemCount
                if (insertPosition != null && insertPosition < oldSize) {
                    currentItems.add(insertPosition, data)
                    listUpdateCallback.onInserted(insertPosition, 1)
                } else {
                    currentItems.add(data)
                    listUpdateCallback.onInserted(oldSize, 1)
                }
                notifyListeners(oldSize, oldSize + 1)
            }
        }
    }

    /**
     * A position at or past the end is ignored, but listeners are still notified with the
     * unchanged size.
     */
    suspend fun update(data: T, position: Int, payload: Any?) {
        mutex.withLock {
            withContext(mainDispatcher) {
                pendingList = null
                val oldSize = itemCount
                if (position < oldSize) {
                    currentItems[position] = data
                    listUpdateCallback.onChanged(position, 1, payload)
                }
                notifyListeners(oldSize, oldSize)
            }
        }
    }

    /**
     * SparseArray keys are visited in ascending order. Keys at or beyond the current size are
     * skipped, and each remaining key gets its own onChanged call.
     */
    suspend fun update(data: SparseArray<T>, payload: Any? = null) {
        if (data.size() == 0) return
        mutex.withLock {
            withContext(mainDispatcher) {
                pendingList = null
                val oldSize = itemCount
                for (i in 0 until data.size()) {
                    val position = data.keyAt(i)
                    val newItem = data.valueAt(i)
                    if (position < oldSize) {
                        currentItems[position] = newItem
                        listUpdateCallback.onChanged(position, 1, payload)
                    }
                }
                notifyListeners(oldSize, oldSize)
            }
        }
    }

    /**
     * Guarded by the object's monitor rather than the mutex and not switched to the main
     * dispatcher. Only onMoved is sent, and size listeners are not notified. For example, moving 0
     * to 2 turns [a, b, c] into [b, c, a].
     */
    @Synchronized
    fun moveItem(
        @IntRange(from = 0) fromPosition: Int,
        @IntRange(from = 0) toPosition: Int
    ) {
        if (fromPosition < itemCount && toPosition < itemCount && fromPosition != toPosition) {
            val item = currentItems[fromPosition]
            currentItems.removeAt((fromPosition))
            currentItems.add(toPosition, item)
            listUpdateCallback.onMoved(fromPosition, toPosition)
        }
    }

    /**
     * The copy is taken from currentList on the worker dispatcher, and remove drops only the first
     * equal element. If the value is absent, the sizes match and diffAndSubmit reports the whole
     * range as changed.
     */
    suspend fun removeItem(value: T) {
        mutex.withLock {
            val list = withContext(workerDispatcher){
                val list = currentList.toMutableList()
                list.remove(value)
                list
            }
            diffAndSubmit(list)
        }
    }

    /**
     * Holds the mutex and runs on the main dispatcher, so the whole-list replacement is ordered
     * with the other mutating calls.
     */
    suspend fun resetList(newList: List<T>) {
        mutex.withLock{
            withContext(mainDispatcher){
                commitList(newList)
            }
        }
    }

    /**
     * Called after each change with the item counts before and after it. These counts are equal
     * for in-place updates and payload changes.
     */
    interface ListChangeListener{
        fun onListChanged(oldSize: Int, newSize: Int)
    }
    /**
     * A value class, so wrapping the list adds no separate object at runtime.
     */
    @JvmInline
    value class PageList<T>(val list: MutableList<T>)

}
