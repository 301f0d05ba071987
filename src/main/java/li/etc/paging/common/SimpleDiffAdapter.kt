/*
 * Base RecyclerView adapter that keeps its items in an AsyncPageDataDiffer, which reports changes
 * back to the adapter through AdapterListUpdateCallback. Each editing call (append, insert,
 * update, remove, reset, submitList) launches a coroutine that hands the edit to the differ, so it
 * returns at once. The coroutine runs in the lifecycle scope of the attached RecyclerView's
 * lifecycle owner if one was found, otherwise in a fallback main-thread scope. Item count and item
 * reads come straight from the differ, while applyEdits and notifyItemsChanged suspend and call it
 * directly.
 */
package li.etc.paging.common

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import unnamed.IntPairCallback

@Suppress("MemberVisibilityCanBePrivate")
abstract class SimpleDiffAdapter<T : Any, VH : RecyclerView.ViewHolder>(
  mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
  private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : RecyclerView.Adapter<VH>() {

  /**
   * Lazy, so this scope is only built if launch runs before attachment or when no lifecycle owner
   * was found.
   */
  private val defaultScope: AdapterScope by lazy {
    AdapterScope()
  }

  val differ = AsyncPageDataDiffer(
    diffCallback = getItemCallback(),
    updateCallback = AdapterListUpdateCallback(this),
    mainDispatcher = mainDispatcher,
    backgroundDispatcher = workerDispatcher
  )

  val mutex = Mutex()

  open fun getItemCallback(): DiffUtil.ItemCallback<T> {
    return object : DiffUtil.ItemCallback<T>() {
      override fun areItemsTheSame(
        oldItem: T,
        newItem: T
      ): Boolean {
        // Items match only when equal, and areContentsTheSame returns false, so every matched pair
        // is reported as changed and rebound.
        return oldItem == newItem
      }

      override fun areContentsTheSame(
        oldItem: T,
        newItem: T
      ): Boolean {
        return false
      }
    }
  }

  /**
   * Stays null until onAttachedToRecyclerView finds a lifecycle owner.
   */
  private var lifecycleScope: LifecycleCoroutineScope? = null

  // Runs in the attached view's lifecycle scope, or in a main-thread fallback scope when not attached
  fun launch(block: suspend () -> Unit): Job = (lifecycleScope ?: defaultScope).launch {
    block.invoke()
  }

  fun addListener(listener: IntPairCallback) {
    differ.listeners.add(listener)
  }

  fun append(data: Any) {
    launch {
      // The cast is unchecked, so the item's type is not verified here.
      @Suppress("UNCHECKED_CAST")
      differ.append(data as T)
    }
  }

  fun append(newList: List<T>) {
    launch {
      differ.appendAll(newList)
    }
  }

  fun insert(newList: List<T>, insertPosition: Int) = launch {
    differ.insertList(newList, insertPosition)
  }

  fun insert(data: T, insertPosition: Int?) = launch {
    differ.insertItem(data, insertPosition)
  }

  fun update(value: T, position: Int, payload: Any?) = launch {
    differ.updateItem(value, position, payload)
  }

  fun remove(value: Any) = launch {
    differ.removeItem(value)
  }

  /**
   * Reads the size now, so edits still waiting in launched coroutines are not counted.
   */
  fun isEmpty() = differ.getSize() == 0

  suspend fun applyEdits(
    set: MutableSet<Int>,
    payload: Int?
  ) {
    differ.changePayload(set, payload)
  }

  open fun reset(newList: List<T>): Job = launch {
    differ.reset(newList)
  }

  /**
   * Returns a new mutable copy, unlike currentList.
   */
  val items: List<T> get() = differ.getCurrentList().toMutableList()

  /** The position form subclasses read items with. */
  fun getItem(position: Int): T = differ[position]

  /** The differ's current list (not a copy). */
  val currentList: List<T> get() = differ.getCurrentList()

  /** The worker dispatcher, under the names subclasses use for off-main work. */
  val dispatcher: CoroutineDispatcher get() = workerDispatcher
  val diffDispatcher: CoroutineDispatcher get() = workerDispatcher

  fun launchJob(block: suspend () -> Unit): Job = launch(block)

  /** Diffs newList against the current one; subclasses override it to adjust selection first. */
  open fun submitList(newList: List<T>): Job = launch {
    differ.submitList(newList)
  }

  /** Rebinds the given positions with payload. */
  suspend fun notifyItemsChanged(positions: Set<Int>, payload: Any?) {
    differ.changePayload(positions, payload)
  }

  /**
   * Final so the count always comes from the differ that drives the update callbacks.
   */
  final override fun getItemCount(): Int {
    return differ.getSize()
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // A null result keeps launch on the fallback scope.
    lifecycleScope = recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope
  }


  /**
   * SupervisorJob keeps one failed launch from cancelling the others, and Main.immediate runs
   * blocks without redispatch when already on the main thread.
   */
  class AdapterScope(override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate) : CoroutineScope
}
