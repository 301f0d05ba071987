/*
 * A RecyclerView ListAdapter base for the Index2 feed that sits between a pager and the list.
 * submitPagerState in the companion receives each PageData, swaps in the pager's UiReceiver,
 * records the first visible position when a refresh starts, starts a new tracking session when a
 * refresh ends, and then submits the rows. getItem and onViewAttachedToWindow report accessed
 * positions back through pagerCallback. removeModule, removeItem, refresh and retry reach the
 * pager only when pagerCallback is an Index2Pager.PageListener, so they do nothing before the
 * first submit. Subclasses fill layouts through bindItem, because both onBindViewHolder overloads
 * are final.
 */
package com.velvoto.crucio.feature.index2.adapter

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.LoadStates
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.feature.index2.pager.Index2Pager
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import unnamed.ActionRunnable2
import unnamed.EmptyTrackData
import unnamed.FooterCallback
import unnamed.UiReceiver
import unnamed.ModuleRow
import unnamed.PagingStateUpdater
import unnamed.ParamsBuilder

/**
 * Index2 列表适配器基类，维护 Pager 回调、加载状态、底栏回调和模块埋点参数。
 *
 * 子类只需实现 [bindItem] 来填充具体布局。
 */
abstract class IndexPagingAdapter(diffCallback: DiffUtil.ItemCallback<ModuleRow>) :
    ListAdapter<ModuleRow, RecyclerView.ViewHolder>(diffCallback) {

    /** 关联的 RecyclerView，用于计算首个可见位置以及在列表变更后投递任务。 */
    var recyclerView: RecyclerView? = null
        /**
         * Only the attach and detach callbacks write this, so it is null whenever the adapter is
         * detached, and the post in onCurrentListChanged is then skipped.
         */
        private set
    /**
     * This is null until the first submitPagerState call. While it is null, getItem sends no
     * access reports and every pager operation below returns without effect.
     */
    var pagerCallback: UiReceiver? = null

    /**
     * It starts at defaultLoadStates, so collectors see a refresh in progress before any page
     * arrives. Outside code reads it through the read-only loadStateFlow.
     */
    val loadStates = MutableStateFlow(defaultLoadStates)
    val loadStateFlow: StateFlow<LoadStates> = loadStates.asStateFlow()
    /**
     * setModuleTitle replaces this object, while resetSession writes a session uuid into whichever
     * instance is current.
     */
    var moduleInfo: ParamsBuilder = EmptyTrackData.EMPTY
    /**
     * The SessionProvider is created on the first resetSession call.
     */
    private val sessionProvider = lazy { SessionProvider() }
    /**
     * This is set at every refresh start. It stays -1 when there is no RecyclerView or layout
     * manager, or when no attached child overlaps the visible area.
     */
    var visiblePosition = -1
    /**
     * This holds the refresh state from the previous submitPagerState call, and it is compared
     * with the current state to detect the end of a load.
     */
    var wasLoading = false
    /**
     * Each withLoadStateFooter call appends one entry and never checks for duplicates. The
     * copy-on-write list can be iterated while entries are being added.
     */
    @JvmField val footerCallbacks = CopyOnWriteArrayList<FooterCallback>()

    /** 读取指定位置的 Item，不通知 Pager。 */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getItemAt(position: Int): ModuleRow {
        // This calls the base getItem directly, so reading through it skips the pager access
        // report that the override below sends.
        return super.getItem(position)
    }

    /**
     * This is called only from the payload overload of onBindViewHolder. A full bind passes an
     * empty payloads list.
     */
    abstract fun bindItem(item: ModuleRow, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>)

    /** 读取指定位置的 Item，并通知 Pager 该位置已被访问。 */
    public final override fun getItem(position: Int): ModuleRow {
        val item = super.getItem(position)
        // Every caller of getItem, subclasses included, triggers this report, so code that only
        // needs to read a row should use getItemAt.
        pagerCallback?.onItemBound(position)
        return item
    }

    /**
     * A holder reused from the view cache is attached again without a rebind, so this path still
     * reports its position to the pager.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val position = holder.bindingAdapterPosition
        // The position is NO_POSITION once the holder has been removed or while an adapter update
        // is pending layout, so nothing is reported.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // 通知 Pager 该位置已被访问。
        pagerCallback?.onItemBound(position)
    }

    /**
     * RecyclerView calls the payload overload, and only the base version of that overload would
     * delegate here. Since that overload is overridden below, RecyclerView never runs this body.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 绑定统一由带 payloads 的重载完成。
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Binding reads through getItemAt, so it sends no pager access report. Access is reported
        // from onViewAttachedToWindow instead.
        bindItem(getItemAt(position), holder, position, payloads)
    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Posting runs the action after the current layout and dispatch pass rather than inside the
     * diff callback. Both lists are ignored.
     */
    final override fun onCurrentListChanged(previousList: MutableList<ModuleRow>, currentList: MutableList<ModuleRow>) {
        // 列表变更后投递到 RecyclerView 的消息队列中执行。
        recyclerView?.post(ActionRunnable2(this, 4))
    }

    /** 注册底栏加载状态回调，并返回拼接了底栏的 [ConcatAdapter]。 */
    fun withLoadStateFooter(footerAdapter: LoadStateAdapter<*>): ConcatAdapter {
        // footerAdapter must be a PagingFooterLoadStateAdapter, otherwise this cast throws
        // ClassCastException.
        val adapter = FooterCallback(footerAdapter as PagingFooterLoadStateAdapter)
        footerCallbacks.add(adapter)
        // The returned adapter shows this adapter's rows first and the footer after them.
        return ConcatAdapter(this, footerAdapter)
    }

    /** 从 Pager 的模块列表中移除与 [uuid] 匹配的项，有变化时通知 Pager。 */
    fun removeModule(uuid: String?) {
        val pager = (pagerCallback as? Index2Pager.PageListener)?.pager ?: return
        val list = pager.moduleListFlow.value.toMutableList()
        // A null uuid matches rows whose uuid is null. A new list instance is written back, and
        // the pager is notified only if at least one row was removed.
        if (list.removeAll { it.uuid == uuid }) {
            pager.moduleListFlow.value = list
            pager.notifyModulesChanged()
        }
    }

    /** Removes the rows whose key() is [key] from the pager's module list (one feed cell), as [removeModule] does for a module. */
    fun removeItem(key: String) {
        val pager = (pagerCallback as? Index2Pager.PageListener)?.pager ?: return
        val list = pager.moduleListFlow.value.toMutableList()
        // Only rows whose key() equals key are removed, and the pager is notified only if the list
        // actually shrank.
        if (list.removeAll { it.key() == key }) {
            pager.moduleListFlow.value = list
            pager.notifyModulesChanged()
        }
    }

    /** Refreshes the list through the pager of the latest page (as SkyPagingAdapter.refresh); a no-op before the first page. */
    fun refresh() {
        (pagerCallback as? Index2Pager.PageListener)?.pager?.refresh()
    }

    /** 请求 Pager 加载下一批数据。 */
    fun retry() {
        (pagerCallback as? Index2Pager.PageListener)?.pager?.loadNextBatch()
    }

    /**
     * submitPagerState calls this when a refresh finishes. It writes a new session uuid into the
     * current moduleInfo in place.
     */
    open fun resetSession() {
        moduleInfo.putSessionUuid(sessionProvider.value.newSession())
    }

    /** 设置模块标题埋点参数。仅在模块标题变化时重新创建 [ParamsBuilder]。 */
    fun setModuleTitle(moduleTitle: String?) {
        // This reads the stored title, which is null when the entry is missing or holds JSON null.
        // The call throws if the entry is not a JSON primitive.
        val existingParams = moduleInfo.getParamMap()["module_title"]?.jsonPrimitive?.contentOrNull
        // For example, if "Hot" is stored and "Hot" is passed, nothing changes. If "New" is
        // passed, a fresh ParamsBuilder("New") replaces the old one, and nothing put into the old
        // builder is carried over.
        if (moduleTitle != existingParams) {
            moduleInfo = moduleTitle?.let { ParamsBuilder(it) } ?: ParamsBuilder()
        }
    }

    companion object {
        /** 默认加载状态（刷新中），用于列表初始化。 */
        val defaultLoadStates = LoadStates(
            LoadState.Loading,
            LoadState.NotLoading(false),
            LoadState.NotLoading(false)
        )

        /**
         * This Executor dispatches its tasks onto the main thread through Dispatchers.Main.
         */
        @JvmField
        val mainExecutor: Executor = Dispatchers.Main.asExecutor()

        /**
         * 将分页器最新状态提交到适配器。
         *
         * 更新 `pagerCallback`；刷新开始时记录首个可见 Item 的位置；
         * 刷新由加载转为结束时开启新的埋点会话；最后提交列表数据。
         */
        @JvmStatic
        fun submitPagerState(adapter: Index2Adapter, pageData: Index2Pager.PageData) {
            val pagerCallback = pageData.uiReceiver
            val loadRefreshState = pageData.refreshLoadState

            // The check compares identity, so pagerCallback changes only when the pager hands over
            // a different receiver instance.
            if (adapter.pagerCallback !== pagerCallback) {
                adapter.pagerCallback = pagerCallback
            }

            // 刷新开始时记录第一个与可视区域相交的 Item 位置。
            if (loadRefreshState is LoadState.Loading) {
                val recyclerView = adapter.recyclerView
                val layoutManager = recyclerView?.layoutManager
                var position = -1
                if (recyclerView != null && layoutManager != null) {
                    // The measuring axis follows the layout manager: vertical if it scrolls
                    // vertically, horizontal otherwise.
                    val helper = if (layoutManager.canScrollVertically()) {
                        OrientationHelper.createVerticalHelper(layoutManager)
                    } else {
                        OrientationHelper.createHorizontalHelper(layoutManager)
                    }
                    val start = helper.startAfterPadding
                    val end = helper.endAfterPadding
                    for (index in 0 until layoutManager.childCount) {
                        val child = layoutManager.getChildAt(index) ?: continue
                        // The overlap test is strict. With start 0 and end 1000, a child spanning
                        // -50 to 0 is skipped, while one spanning -50 to 10 counts. Children are
                        // checked in layout manager child order.
                        if (helper.getDecoratedStart(child) < end && helper.getDecoratedEnd(child) > start) {
                            // This records the layout position, not the adapter position.
                            position = recyclerView.getChildLayoutPosition(child)
                            break
                        }
                    }
                }
                adapter.visiblePosition = position
            }

            val pageDataItems = pageData.items

            // 上次处于加载中、本次加载结束时开启新的埋点会话。
            val wasIdle = adapter.wasLoading && loadRefreshState is LoadState.NotLoading
            // This assignment must come after wasIdle is computed, because that computation reads
            // the previous value.
            adapter.wasLoading = loadRefreshState is LoadState.Loading
            if (wasIdle) {
                adapter.resetSession()
            }

            // The PagingStateUpdater goes in as the ListAdapter commit callback, so it runs only
            // after the new list has been committed.
            adapter.submitList(pageDataItems, PagingStateUpdater(wasIdle, adapter, pageData, {}, 0))
        }
    }
}
