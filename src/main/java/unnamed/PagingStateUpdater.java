/*
 * Runs after a new page of items reaches an index adapter. Kind 0 works with an Index2Adapter and
 * Index2Pager page data, and any other kind with a SkyPagingAdapter and SkyPager page data. Both
 * branches follow the same order: optionally snap to the top, publish load states, tell footer
 * listeners the append state, post a follow-up for staggered grids, then invoke the callback. The
 * callback runs last, after the other steps have run or been queued.
 */
package unnamed;

import androidx.paging.LoadState;
import androidx.paging.LoadStates;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.lanravel.skypaging.SkyPager;
import app.lanravel.skypaging.SkyPagingAdapter;

import com.velvoto.crucio.feature.index2.adapter.Index2Adapter;
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter;
import com.velvoto.crucio.feature.index2.pager.Index2Pager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PagingStateUpdater implements Runnable {
    /**
     * 0 selects the Index2 branch; every other value selects the SkyPaging branch.
     */
    public final byte kind;
    /**
     * The Sky branch reads this as prune. Both branches use it only to gate the scroll-to-top
     * step.
     */
    public final boolean newList;
    public final ListAdapter adapter;
    public final Object pageData;
    public final Function0 callback;

    public PagingStateUpdater(boolean newList, ListAdapter adapter, Object pageData, Function0 callback, byte kind) {
        this.kind = kind;
        this.newList = newList;
        this.adapter = adapter;
        this.pageData = pageData;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Index2Adapter indexPagingAdapter = (Index2Adapter) this.adapter;
                Index2Pager.PageData pageData = (Index2Pager.PageData) this.pageData;
                Function0 callback = this.callback;
                boolean hasNewList = this.newList;

                if (hasNewList) {
                    Executor executor = IndexPagingAdapter.mainExecutor;
                    // Snaps to the top only when the list has items and the saved visible position
                    // is 0. With an empty adapter nothing happens, and the position keeps its
                    // value.
                    if (indexPagingAdapter.getItemCount() > 0 && indexPagingAdapter.getVisiblePosition() == 0) {
                        RecyclerView recyclerView = indexPagingAdapter.getRecyclerView();
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                layoutManager.scrollToPosition(0);
                            }
                        }
                        // Resetting to -1 stops this block from firing again until the position is
                        // set back to 0.
                        indexPagingAdapter.setVisiblePosition(-1);
                    }
                }
                // The prepend state is fixed to NotLoading with endOfPaginationReached false; only
                // refresh and append come from the page data.
                indexPagingAdapter.getLoadStates().setValue(new LoadStates(pageData.getRefreshLoadState(), new LoadState.NotLoading(false), pageData.getAppendLoadState()));

                // Notify the listeners directly only when the list is idle, otherwise defer to the executor
                RecyclerView recyclerView = indexPagingAdapter.getRecyclerView();
                RecyclerView currentView;
                // Listeners are called inline only if a RecyclerView is attached, not computing
                // layout and idle (scroll state 0 is SCROLL_STATE_IDLE). A detached adapter also
                // defers: the first clause holds for null, but the second lookup then fails its
                // null check.
                if ((recyclerView == null || !recyclerView.isComputingLayout()) && (currentView = indexPagingAdapter.getRecyclerView()) != null && currentView.getScrollState() == 0) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so a callback may add or
                    // remove listeners without a ConcurrentModificationException.
                    for (Function1 function : (CopyOnWriteArrayList<? extends Function1>) indexPagingAdapter.footerCallbacks) {
                        function.invoke(pageData.getAppendLoadState());
                    }
                } else {
                    IndexPagingAdapter.mainExecutor.execute(new DispatchRunnable(indexPagingAdapter, pageData, (byte) 28));
                }

                RecyclerView attachedView = indexPagingAdapter.getRecyclerView();
                RecyclerView.LayoutManager attachedLayoutManager = attachedView != null ? attachedView.getLayoutManager() : null;
                StaggeredGridLayoutManager staggeredLayoutManager = attachedLayoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) attachedLayoutManager : null;
                // attachedView is non-null here because the manager came from it. View.post queues
                // the staggered-grid step on the view's message queue, so it runs later rather
                // than inside this update.
                if (staggeredLayoutManager != null) {
                    RecyclerView view = attachedView;
                    view.post(new DispatchRunnable4(staggeredLayoutManager, view, (byte) 0));
                }

                callback.invoke();
                return;
            }

            default: {
                SkyPagingAdapter skyAdapter = (SkyPagingAdapter) this.adapter;
                SkyPager.PageData data = (SkyPager.PageData) this.pageData;
                Function0 onUpdate = this.callback;
                boolean prune = this.newList;

                if (prune) {
                    Executor mainExecutor = SkyPagingAdapter.mainExecutor;
                    if (skyAdapter.getItemCount() > 0 && skyAdapter.visiblePosition == 0) {
                        RecyclerView recyclerView = skyAdapter.getAttachedRecyclerView();
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                layoutManager.scrollToPosition(0);
                            }
                        }
                        skyAdapter.visiblePosition = -1;
                    }
                }
                // Unlike kind 0, the page data supplies the full LoadStates, prepend included.
                skyAdapter.loadStatesFlow.setValue(data.getLoadStates());

                // Notify the listeners directly only when the list is idle, otherwise defer to the executor
                RecyclerView recyclerView = skyAdapter.getAttachedRecyclerView();
                RecyclerView currentView;
                // Same idle test as the Index2 branch, with the same deferral when no view is
                // attached.
                if ((recyclerView == null || !recyclerView.isComputingLayout()) && (currentView = skyAdapter.getAttachedRecyclerView()) != null && currentView.getScrollState() == 0) {
                    for (Function1 function : (CopyOnWriteArrayList<Function1>) skyAdapter.footerCallbacks) {
                        function.invoke(data.getLoadStates().getAppend());
                    }
                } else {
                    SkyPagingAdapter.mainExecutor.execute(new DispatchRunnable5(skyAdapter, data, (byte) 15));
                }

                RecyclerView attachedView = skyAdapter.getAttachedRecyclerView();
                RecyclerView.LayoutManager attachedLayoutManager = attachedView != null ? attachedView.getLayoutManager() : null;
                StaggeredGridLayoutManager staggeredLayoutManager = attachedLayoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) attachedLayoutManager : null;
                if (staggeredLayoutManager != null) {
                    RecyclerView view = attachedView;
                    view.post(new DispatchRunnable4(staggeredLayoutManager, view, (byte) 1));
                }

                onUpdate.invoke();
                return;
            }
        }
    }
}
