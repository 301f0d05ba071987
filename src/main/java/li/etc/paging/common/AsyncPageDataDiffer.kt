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

class AsyncPageDataDiffer(
  private val diffCallback: DiffUtil.ItemCallback<Any>,
  private val updateCallback: ListUpdateCallback,
  private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
  private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

  private val items = Collections.synchronizedList(arrayListOf<Any>())

  private val mutex = Mutex()

  // Set while the backing list is being replaced, so reads see the incoming data.
  private var pendingList: List<Any>? = null

  private val listeners = Collections.synchronizedList(arrayListOf<IntPairCallback>())

  suspend fun append(item: Any) {
    mutex.withLock {
      withContext(mainDispatcher) {
        appendOnMain(item)
      }
    }
  }

  suspend fun appendAll(newItems: List<Any>) {
    if (newItems.isEmpty()) return

    mutex.withLock {
      withContext(mainDispatcher) {
        appendAllOnMain(newItems)
      }
    }
  }

  fun dispatchUpdates(newList: List<Any>) {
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

  suspend fun submitList(newList: List<Any>) {
    mutex.withLock {
      withContext(mainDispatcher) {
        submitOnMain(newList)
      }
    }
  }

  suspend fun changePayload(keys: Set<Any>, payload: Any) {
    if (keys.isEmpty()) return

    mutex.withLock {
      withContext(mainDispatcher) {
        changePayloadOnMain(keys, payload)
      }
    }
  }

  operator fun get(index: Int): Any {
    // Indexes beyond the pending list fall back to items.
    val pendingList = this.pendingList ?: return items[index]
    if (index < pendingList.size) {
      return pendingList[index]
    }
    return items[index]
  }

  fun getCurrentList(): List<Any> {
    return pendingList ?: items
  }

  fun getSize(): Int {
    return getCurrentList().size
  }

  private fun notifyListeners(oldSize: Int, newSize: Int) {
    // The size is read once and getOrNull is used, so a listener removed during the loop yields
    // null rather than an index exception.
    val size = listeners.size
    var index = 0
    while (index < size) {
      listeners.getOrNull(index)?.onChanged(oldSize, newSize)
      index += 1
    }
  }

  suspend fun insertItem(newItem: Any, index: Int?) {
    mutex.withLock {
      withContext(mainDispatcher) {
        insertItemOnMain(newItem, index)
      }
    }
  }

  suspend fun insertList(newItems: List<Any>, index: Int) {
    if (newItems.isEmpty()) return

    mutex.withLock {
      withContext(mainDispatcher) {
        insertListOnMain(newItems, index)
      }
    }
  }

  suspend fun removeItem(target: Any) {
    // The removal list is computed off the main thread and outside the mutex, then applied through
    // submitList, which takes the lock.
    val list = withContext(backgroundDispatcher) {
      removeOnBackground(target)
    }
    submitList(list)
  }

  suspend fun reset(list: List<Any>) {
    mutex.withLock {
      withContext(mainDispatcher) {
        resetOnMain(list)
      }
    }
  }

  suspend fun updateItems(indexes: SparseArray<Any?>, newItem: Any?) {
    if (indexes.size() == 0) return

    mutex.withLock {
      withContext(mainDispatcher) {
        updateItemsOnMain(indexes, newItem)
      }
    }
  }

  suspend fun updateItem(oldItem: Any, index: Int, newItem: Any?) {
    mutex.withLock {
      withContext(mainDispatcher) {
        updateItemOnMain(index, oldItem, newItem)
      }
    }
  }

}
