package app.lanravel.skypaging

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ActionRunnable2
import unnamed.PagingListener
import unnamed.PagingLoadStateHandler
import unnamed.PagingStateUpdater

/**
 * [ListAdapter] driven by a [SkyPager]. Item access is reported to the
 * pager's listener.
 */
@Suppress("LeakingThis", "unused")
abstract class SkyPagingAdapter<T : Any, VH : RecyclerView.ViewHolder> :
    ListAdapter<T, VH> {

    constructor(diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback)

    /** The [RecyclerView] this adapter is attached to. */
    private var recyclerView: RecyclerView? = null
    private var pageListener: unnamed.PagingListener? = null

    /** The attached [RecyclerView] and the pager's listener, as the posted ActionRunnable2 (22) reads them. */
    val attachedRecyclerView: RecyclerView? get() = recyclerView
    internal val positionListener: unnamed.PagingListener? get() = pageListener
    private var wasLoading: Boolean = false
    private val listeners =
        CopyOnWriteArrayList<AsyncListDiffer.ListListener<T>>()

    /**
     * Layout position of the first visible child, captured when a refresh
     * starts; [RecyclerView.NO_POSITION] if there is none.
     */
    @JvmField internal var visiblePosition = RecyclerView.NO_POSITION

    /**
     * Load state handlers registered by [withLoadStateFooter].
     */
    @JvmField internal val footerCallbacks = CopyOnWriteArrayList<unnamed.PagingLoadStateHandler>()

    /**
     * Backing flow of [state].
     */
    @JvmField internal val loadStatesFlow = MutableStateFlow(SkyPager.initialStates)

    /**
     * Read-only view of the adapter's pager state.
     */
    val state = loadStatesFlow.asStateFlow()

    /** [state] under the name the fragments read. */
    val loadStateFlow: StateFlow<LoadStates> get() = state

    /**
     * Returns the item at [position] and reports the access to the pager.
     */
    final override fun getItem(position: Int): T = super.getItem(position).also {
        pageListener?.onItemBound(position)
    }

    /**
     * Refreshes the list. Calls [SkyPager.refresh].
     */
    fun refresh() {
        // No-op until applyLoadState sets a listener; the listener must be a SkyPager.PageListener
        // or the cast throws.
        pageListener?.let {
            (it as SkyPager.PageListener).pager?.refresh()
        }
    }

    /**
     * Asks the pager to load the next page.
     */
    fun loadNextPage() {
        pageListener?.let {
            (it as SkyPager.PageListener).pager?.loadNextPage()
        }
    }

    /**
     * Retries a failed load through the pager. Calls [SkyPager.retry].
     */
    fun retry() {
        pageListener?.let {
            (it as SkyPager.PageListener).pager?.retry()
        }
    }

    /**
     * Reports the position of the attached item to the pager.
     */
    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        val adapterPosition = holder.bindingAdapterPosition
        // NO_POSITION when the holder no longer maps to an item here; nothing is reported then.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            pageListener?.let {
                (it as SkyPager.PageListener).onItemBound(adapterPosition)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * RecyclerView binds through the payloads overload, whose override below never calls this one,
     * so binding only reaches bindWithPayloads.
     */
    final override fun onBindViewHolder(holder: VH, position: Int) { }

    final override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Uses getItem, not requireItem, so every bound position is reported to the pager.
        bindWithPayloads(getItem(position), holder, position, payloads)
    }

    /**
     * Bind item and payloads. Default delegates to [bindItem]. Override to use payloads.
     */
    open fun bindWithPayloads(
        item: T,
        holder: VH,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindItem(item, holder, position)
    }

    /**
     * Bind the item to the [holder]. [bindWithPayloads] delegates here by default.
     * @param item the item at [position]
     * @param holder the ViewHolder to bind
     * @param position adapter position
     */
    abstract fun bindItem(item: T, holder: VH, position: Int)

    /**
     * Returns the item at [position] without reporting the access to the pager.
     */
    fun requireItem(position: Int): T = super.getItem(position)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /** Called when a refresh has finished, before the new list is submitted. Override to reset UI state (e.g. loading flags). */
    open fun onRefreshFinished() { }

    /**
     * Submits the list of [loadState] and tracks its load states.
     * [callback] is handed to the commit callback of [submitList].
     */
    fun applyLoadState(loadState: SkyPager.PageData, callback: () -> Unit = {}) {
        val fullChange: Boolean
        val pageListener = pageListener
        val pagingDataReceiver = loadState.uiReceiver
        val loadStates = loadState.loadStates
        // The listener follows the receiver of the latest PageData, so a new pager's data
        // redirects all reports.
        if (pageListener != pagingDataReceiver) {
            this.pageListener = pagingDataReceiver
        }
        // Recreate visiblePosition if needed
        if (loadStates.refresh is LoadState.Loading) {
            // Kept from earlier calls unless refresh is Loading. No RecyclerView, no LayoutManager
            // or no visible child gives NO_POSITION.
            visiblePosition = recyclerView?.let { rv ->
                when(val layoutManager = rv.layoutManager) {
                    null -> null
                    else -> {
                        // With no children the progression runs 0 down to 1 with step -1, which is
                        // empty.
                        val count = layoutManager.childCount
                        val handler = if (layoutManager.canScrollVertically())
                            OrientationHelper.createVerticalHelper(layoutManager)
                        else OrientationHelper.createHorizontalHelper(layoutManager)
                        // First child in order overlapping the padded area wins. With start 16 and
                        // end 1000, a child spanning -40..16 is skipped and one spanning 16..300
                        // is picked.
                        val start = handler.startAfterPadding
                        val end = handler.endAfterPadding
                        (if (count > 0) 1 else -1).let { inc ->
                            IntProgression.fromClosedRange(0, count - inc, inc).firstNotNullOfOrNull { ind ->
                                val view = layoutManager.getChildAt(ind)
                                if (handler.getDecoratedStart(view) < end &&
                                    handler.getDecoratedEnd(view) > start)
                                    view
                                else null
                            }
                        }
                    }
                }?.let(rv::getChildLayoutPosition)
            } ?: RecyclerView.NO_POSITION
        }
        // Read wasLoading before it is overwritten: true only on a Loading to NotLoading step, so
        // Error or repeated NotLoading does not count.
        val wasRefreshFinished = wasLoading && loadStates.refresh is LoadState.NotLoading
        wasLoading = loadStates.refresh is LoadState.Loading
        // Runs before submitList, so the UI reset precedes the new list.
        if (wasRefreshFinished) onRefreshFinished()
        fullChange = wasRefreshFinished
        // fullChange is true only for the submit that ends a refresh.
        @Suppress("UNCHECKED_CAST")
        submitList(loadState.list as List<T>, PagingStateUpdater(fullChange, this, loadState, callback, 1))
    }

    internal companion object {
        @JvmField internal val mainExecutor = Dispatchers.Main.asExecutor()
    }

    /** [applyLoadState] under the name most fragments call. */
    fun submitData(loadState: SkyPager.PageData, callback: () -> Unit = {}) = applyLoadState(loadState, callback)

    /** [applyLoadState] under the other name fragments call. */
    fun submitPage(loadState: SkyPager.PageData, callback: () -> Unit = {}) = applyLoadState(loadState, callback)

    /**
     * Registers a load state handler for [footer] and returns it concatenated
     * after this adapter.
     */
    fun withLoadStateFooter(footer: LoadStateAdapter<*>) =
        ConcatAdapter(this, footer.also { listAdapter ->
            footerCallbacks += PagingLoadStateHandler(listAdapter, 2)
        })

    /** Undoes [withLoadStateFooter] for [concat]: drops its footer's handler and takes this adapter out of it. */
    fun removeLoadStateFooter(concat: ConcatAdapter) {
        footerCallbacks.removeAll { c -> concat.adapters.any { it === c.adapter } }
        concat.removeAdapter(this)
    }

    final override fun onCurrentListChanged(
        previousList: MutableList<T>,
        currentList: MutableList<T>
    ) {
        // Copy-on-write list, so listeners added or removed during dispatch do not disturb this
        // loop.
        for (listener in listeners)
            listener.onCurrentListChanged(previousList, currentList)
        // Posted to run after this callback returns; skipped while detached from a RecyclerView.
        recyclerView?.post(ActionRunnable2(this, 22))
    }
}
