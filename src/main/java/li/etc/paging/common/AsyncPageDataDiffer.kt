package li.etc.paging.common

import android.util.SparseArray
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.IntPairCallback

class AsyncPageDataDiffer<T : Any>(
  private val diffCallback: DiffUtil.ItemCallback<T>,
  private val updateCallback: ListUpdateCallback,
  private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
  private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

  private val items = Collections.synchronizedList(arrayListOf<T>())

  private val mutex = Mutex()

  // Set while the backing list is being replaced, so reads see the incoming data.
  var pendingList: List<T>? = null
    private set

  val listeners = Collections.synchronizedList(arrayListOf<IntPairCallback>())

  suspend fun append(item: T) {
    mutex.withLock {
      withContext(mainDispatcher) {
        appendOnMain(item)
      }
    }
  }

  suspend fun appendAll(newItems: List<T>) {
    if (newItems.isEmpty()) return

    mutex.withLock {
      withContext(mainDispatcher) {
        appendAllOnMain(newItems)
      }
    }
  }

  fun dispatchUpdates(newList: List<T>) {
    val oldSize = items.size
    val newSize = newList.size
    val diff = newSize - oldSize

    // With both lists empty no adapter event is sent, but listeners still get the size pair (0,
    // 0).
    if (oldSize == 0 && newSize == 0) {
      pendingList = null
      notifyListeners(oldSize, newList.size)
      return
    }

    // pendingList is published before items is cleared, so get and getCurrentList return the
    // incoming data during the clear/addAll window instead of an empty or half-filled list.
    pendingList = newList
    items.clear()
    items.addAll(newList)
    pendingList = null

    // The dispatched events turn the old size into the new one. Example: old 5, new 3 gives
    // removal of 2 at 3 plus change 0..3; old 3, new 5 gives insertion of 2 at 3 plus change 0..3.
    when {
      diff == 0 -> updateCallback.onChanged(0, newList.size, null)
      diff < 0 -> {
        // Batching lets adjacent events of the same kind merge; dispatchLastEvent flushes the last
        // one, otherwise it would never reach updateCallback.
        val batchingUpdater = BatchingListUpdateCallback(updateCallback).apply {
          onRemoved(newList.size, abs(diff))
          onChanged(0, newList.size, null)
        }
        batchingUpdater.dispatchLastEvent()
      }
      diff > 0 -> {
        val batchingUpdater = BatchingListUpdateCallback(updateCallback).apply {
          onInserted(oldSize, abs(diff))
          onChanged(0, oldSize, null)
        }
        batchingUpdater.dispatchLastEvent()
      }
    }

    notifyListeners(oldSize, newList.size)
  }

  suspend fun submitList(newList: List<T>) {
    mutex.withLock {
      withContext(mainDispatcher) {
        submitOnMain(newList)
      }
    }
  }

  suspend fun changePayload(keys: Set<*>, payload: Any?) {
    if (keys.isEmpty()) return

    mutex.withLock {
      withContext(mainDispatcher) {
        changePayloadOnMain(keys, payload)
      }
    }
  }

  operator fun get(index: Int): T {
    // Indexes beyond the pending list fall back to items.
    val pendingList = this.pendingList ?: return items[index]
    if (index < pendingList.size) {
      return pendingList[index]
    }
    return items[index]
  }

  /** Another name callers use for [get]. */
  fun getItem(index: Int): T = get(index)

  /** The property form callers use for [getCurrentList]. */
  val currentList: List<T>
    @JvmName("currentListValue") get() = getCurrentList()

  fun getCurrentList(): List<T> {
    return pendingList ?: items
  }

  fun getSize(): Int {
    return getCurrentList().size
  }

  private fun notifyListeners(oldSize: Int, newSize: Int) {
    // The listeners are copied first, so a listener that removes itself during the loop does not
    // shift the others or cause one to be skipped.
    val snapshot = ArrayList(listeners)
    val size = snapshot.size
    var index = 0
    while (index < size) {
      snapshot[index].onChanged(oldSize, newSize)
      index += 1
    }
  }

  suspend fun insertItem(newItem: T, index: Int?) {
    mutex.withLock {
      withContext(mainDispatcher) {
        insertItemOnMain(newItem, index)
      }
    }
  }

  suspend fun insertList(newItems: List<T>, index: Int) {
    if (newItems.isEmpty()) return

    mutex.withLock {
      withContext(mainDispatcher) {
        insertListOnMain(newItems, index)
      }
    }
  }

  suspend fun removeItem(target: Any) {
    // The removal list is computed off the main thread and applied under the same lock, so no
    // append or insert can land between the copy and its submission.
    mutex.withLock {
      val list = withContext(backgroundDispatcher) {
        removeOnBackground(target)
      }
      withContext(mainDispatcher) {
        submitOnMain(list)
      }
    }
  }

  suspend fun reset(list: List<T>) {
    mutex.withLock {
      withContext(mainDispatcher) {
        resetOnMain(list)
      }
    }
  }

  suspend fun updateItems(indexes: SparseArray<T>, newItem: Any?) {
    if (indexes.size() == 0) return

    mutex.withLock {
      withContext(mainDispatcher) {
        updateItemsOnMain(indexes, newItem)
      }
    }
  }

  suspend fun updateItem(oldItem: T, index: Int, newItem: Any?) {
    mutex.withLock {
      withContext(mainDispatcher) {
        updateItemOnMain(index, oldItem, newItem)
      }
    }
  }

  private fun appendOnMain(item: T) {
    val oldSize = items.size
    items.add(item)
    updateCallback.onInserted(oldSize, 1)
    notifyListeners(oldSize, items.size)
  }

  private fun appendAllOnMain(newItems: List<T>) {
    val oldSize = items.size
    items.addAll(newItems)
    updateCallback.onInserted(oldSize, newItems.size)
    notifyListeners(oldSize, items.size)
  }

  /**
   * Diffs the new list against the current one with [diffCallback] and dispatches only the
   * differences; reads see the incoming list while it is being applied.
   */
  private fun submitOnMain(newList: List<T>) {
    val oldList = ArrayList(items)
    val oldSize = oldList.size
    val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      override fun getOldListSize() = oldList.size
      override fun getNewListSize() = newList.size
      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        diffCallback.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])
      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        diffCallback.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
      override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
        diffCallback.getChangePayload(oldList[oldItemPosition], newList[newItemPosition])
    })
    pendingList = newList
    items.clear()
    items.addAll(newList)
    pendingList = null
    result.dispatchUpdatesTo(updateCallback)
    notifyListeners(oldSize, newList.size)
  }

  /** Keys are items of the list, or positions given as Int; each match is rebound with payload. */
  private fun changePayloadOnMain(keys: Set<*>, payload: Any?) {
    val size = items.size
    for (index in 0 until size) {
      val item = items[index]
      if (item in keys || (index in keys && keys.all { it is Int })) {
        updateCallback.onChanged(index, 1, payload)
      }
    }
  }

  /** A null index appends at the end. */
  private fun insertItemOnMain(newItem: T, index: Int?) {
    val oldSize = items.size
    val position = (index ?: oldSize).coerceIn(0, oldSize)
    items.add(position, newItem)
    updateCallback.onInserted(position, 1)
    notifyListeners(oldSize, items.size)
  }

  private fun insertListOnMain(newItems: List<T>, index: Int) {
    val oldSize = items.size
    val position = index.coerceIn(0, oldSize)
    items.addAll(position, newItems)
    updateCallback.onInserted(position, newItems.size)
    notifyListeners(oldSize, items.size)
  }

  /** A copy of the current list without the first element equal to [target]. */
  private fun removeOnBackground(target: Any): List<T> {
    val list = ArrayList(getCurrentList())
    list.remove(target)
    return list
  }

  private fun resetOnMain(list: List<T>) {
    dispatchUpdates(list)
  }

  /** Replaces the item at each key of [indexes] with its value and rebinds it with [payload]. */
  private fun updateItemsOnMain(indexes: SparseArray<T>, payload: Any?) {
    for (i in 0 until indexes.size()) {
      val index = indexes.keyAt(i)
      if (index in 0 until items.size) {
        items[index] = indexes.valueAt(i)
        updateCallback.onChanged(index, 1, payload)
      }
    }
  }

  private fun updateItemOnMain(index: Int, value: T, payload: Any?) {
    if (index in 0 until items.size) {
      items[index] = value
      updateCallback.onChanged(index, 1, payload)
    }
  }
}
