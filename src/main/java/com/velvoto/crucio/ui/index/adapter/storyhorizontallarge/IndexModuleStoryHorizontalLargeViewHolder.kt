/*
 * Outer view holder for a home-page module that shows its stories in a horizontal RecyclerView. It
 * owns a page loader and the story adapter, joined with a load-state footer in one concatenated
 * adapter. It also acts as the loader's page source: loadPage forwards to the listener given at
 * creation, passing the loader and the module last bound. bind must therefore run before loadPage
 * can do anything, and each bind swaps the callback, the track data and the data set of the shared
 * adapter.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontallarge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import model.ItemModel
import com.velvoto.crucio.databinding.ItemIndexModuleStoryHorizontalLargeBinding
import com.velvoto.crucio.recycler.adapter.VerticalLoadStateAdapter
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import unnamed.DimenUtils
import unnamed.CoWriterPageLoader
import com.velvoto.crucio.recycler.paging.PageLoader3 as ItemContext
import unnamed.UserBean as UserProfile

class IndexModuleStoryHorizontalLargeViewHolder(
    binding: ItemIndexModuleStoryHorizontalLargeBinding,
    private val horizontalPageLoadListener: ((vm: ItemContext<ItemModel>, indexModuleComposite: IndexModuleComposite) -> Unit)?,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root), CoWriterPageLoader {
    private var indexModuleComposite: IndexModuleComposite? = null
    /**
     * NONE skips synchronization, so the adapter must only be touched from the main thread. The
     * init block forces creation. Example: a screen 1080 px wide gives cards 432 px wide.
     */
    private val adapter: IndexModuleStoryHorizontalLargeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val itemWidth = (DimenUtils.getScreenWidth() * 0.4f).toInt()
        IndexModuleStoryHorizontalLargeAdapter(itemWidth)
    }
    val pageLoader: ItemContext<ItemModel> = ItemContext()

    override fun loadPage(cursor: String?) {
        // Before the first bind there is no module, so a page request does nothing.
        indexModuleComposite?.let {
            horizontalPageLoadListener?.invoke(pageLoader, it)
        }
    }

    init {
        binding.recyclerView.apply {
            // Child holders are reused through the pool supplied by the creator instead of a pool
            // per row.
            setRecycledViewPool(pool)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(App.getContext(), LinearLayoutManager.HORIZONTAL, false).apply {
                // When this inner list is detached, its children go back to the pool so other rows
                // can reuse them.
                recycleChildrenOnDetach = true
            }
            // Inside apply, a bare adapter would refer to RecyclerView.adapter, so the qualified
            // this selects this holder's story adapter.
            adapter = pageLoader.createConcatAdapter(this@IndexModuleStoryHorizontalLargeViewHolder.adapter, VerticalLoadStateAdapter())
            isNestedScrollingEnabled = false
        }
    }

    fun bind(indexModuleComposite: IndexModuleComposite, trackData: TrackData, clickCallback: ClickCallback) {
        // The module is stored first so loadPage can reach it if onDataLoaded leads to a page
        // request.
        this.indexModuleComposite = indexModuleComposite
        adapter.setClickCallback(clickCallback)
        adapter.setupTrackData(trackData)
        // This holder is passed as the page source, along with the module's items, cursor and
        // more-data flag.
        pageLoader.onDataLoaded(this, indexModuleComposite.items, indexModuleComposite.cursor, indexModuleComposite.hasMoreData())
    }

    /**
     * Call from a main-thread coroutine: the scan runs there too, and the notifications after it
     * touch the RecyclerView.
     */
    suspend fun updateUsers(users: Map<String, UserProfile>) {
        // The scan covers only the stories this row's adapter currently holds.
        adapter.checkUserUpdate(users)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            horizontalPageLoadListener: ((vm: ItemContext<ItemModel>, indexModuleComposite: IndexModuleComposite) -> Unit)?,
            pool: RecyclerView.RecycledViewPool
        ): IndexModuleStoryHorizontalLargeViewHolder {
            val binding = ItemIndexModuleStoryHorizontalLargeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IndexModuleStoryHorizontalLargeViewHolder(binding, horizontalPageLoadListener, pool)
        }
    }
}
