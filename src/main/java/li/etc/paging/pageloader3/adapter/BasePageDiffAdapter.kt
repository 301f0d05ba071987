/*
 * Shows a paged list held in an AsyncPageDataDiffer in a RecyclerView, and runs every data change
 * as a coroutine. That coroutine runs on the attached view's lifecycle scope or, without one, on a
 * main-thread supervisor scope. submitData casts the holder and passes it to insertData, which
 * resets or appends the store and then reports a load state taken from the holder's flag. The
 * store is built with the main and worker dispatchers and reports list changes back to this
 * adapter through AdapterListUpdateCallback. Item count and items are read from the store, and the
 * list getters return copies that change nothing until resubmitted.
 */
package li.etc.paging.pageloader3.adapter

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
import kotlinx.coroutines.withContext
import li.etc.paging.common.AsyncPageDataDiffer
import unnamed.LoadState3
import unnamed.ValueHolder

abstract class BasePageDiffAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : PageLoaderAdapter<T, VH>() {

    protected val mutex = Mutex()

    /**
     * The SupervisorJob keeps one failed launch from cancelling the others, and Main.immediate
     * runs a block at once when launched from the main thread.
     */
    internal class DefaultScope(context: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate) : CoroutineScope {
        override val coroutineContext: CoroutineContext = context
    }

    /**
     * Lazy, so the overridable callback and dispatcher getters are first called after a subclass
     * has finished construction rather than during base-class init.
     */
    val store by lazy {
        AsyncPageDataDiffer(getItemCallback(), AdapterListUpdateCallback(this), getMainDispatcher(), getWorkerDispatcher())
    }

    private val defaultScope by lazy { DefaultScope() }

    /**
     * Stays null until attachment finds a lifecycle owner, so launches before attachment go to
     * defaultScope.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null

    open fun getItemCallback(): DiffUtil.ItemCallback<T> {
        return object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                // Items match by equals, so with the default callback a changed item counts as a
                // removal plus an insertion rather than a move.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                // Always false, so every matched item is reported as changed and rebound.
                return false
            }
        }
    }

    open fun getMainDispatcher() = mainDispatcher

    open fun getWorkerDispatcher() = workerDispatcher

    @Suppress("UNCHECKED_CAST")
    override fun submitData(holder: ValueHolder<*>, reset: Boolean): Job =
        insertData(holder as ValueHolder<List<T>>, reset)

    /** The submit step, under the name subclasses override. */
    open fun insertData(holder: ValueHolder<List<T>>, reset: Boolean): Job = launch {
        val list = holder.value
        if (reset) store.reset(list) else store.appendAll(list)
        // A true flag reports LoadStateLoading, and a false flag reports LoadStateNotLoading.
        dispatchLoadState(
            if (holder.flag) LoadState3.LoadStateLoading else LoadState3.LoadStateNotLoading
        )
    }

    fun launch(block: suspend () -> Unit): Job {
        // The scope is chosen on each call, so jobs launched after attachment follow the view's
        // lifecycle.
        val scope = (lifecycleScope ?: defaultScope)
        return scope.launch { block() }
    }

    suspend fun replaceData(list: List<T>) {
        store.submitList(list)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        lifecycleScope = recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope
    }

    override fun getItemCount(): Int {
        return store.getSize()
    }

    fun getItem(position: Int): T {
        return store[position]
    }

    // No further loading while a diff result is still pending.
    override fun loadMoreIfNeeded(position: Int): Boolean {
        // A non-null pendingList means a submitted list has not yet been applied, so positions may
        // not match the shown data.
        return if (store.pendingList != null) {
            false
        } else super.loadMoreIfNeeded(position)
    }

    /** A copy of the store's current list, which callers may edit and resubmit. */
    val currentList: MutableList<T> get() = toMutableData()

    /** A copy of the current list, in the property and call forms subclasses use. */
    val items: List<T> get() = toMutableData()

    fun items(): MutableList<T> = toMutableData()

    /** The store, under the name subclasses use. */
    val differ: AsyncPageDataDiffer<T> get() = store

    /** The worker dispatcher, under the names subclasses use for off-main work. */
    val dispatcher: CoroutineDispatcher get() = getWorkerDispatcher()
    val diffDispatcher: CoroutineDispatcher get() = getWorkerDispatcher()

    fun launchJob(block: suspend () -> Unit): Job = launch(block)

    fun launchTask(block: suspend () -> Unit): Job = launch(block)

    suspend fun submitList(list: List<T>) = replaceData(list)

    /** Rebinds the given positions with payload. */
    suspend fun notifyItemsChanged(positions: Set<Int>, payload: Any?) {
        store.changePayload(positions, payload)
    }

    fun getData(): List<T> {
        return store.getCurrentList()
    }

    fun toMutableData(): MutableList<T> {
        return getData().toMutableList()
    }

    fun update(data: T, position: Int, payload: Any?) {
        launch {
            store.updateItem(data, position, payload)
        }
    }

    suspend fun applyUpdates(payloads: Set<T>, payload: Int?) {
        store.changePayload(payloads, payload)
    }

    fun clear() {
        launch {
            // An already empty store is not reset, which avoids a needless update.
            if (store.getSize() > 0) {
                store.reset(emptyList())
            }
        }
    }

    fun remove(data: T) = launch {
        // The copy is built off the main thread, and remove drops only the first equal element. If
        // no element matches, the same contents are resubmitted.
        val list = withContext(getWorkerDispatcher()) { toMutableData().apply { remove(data) } }
        replaceData(list)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
