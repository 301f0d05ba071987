/*
 * Hosts one index module as a nested horizontal list of stories that can load further pages. The
 * holder's page loader builds a single concat adapter from a lazily created story adapter and a
 * load-state footer. bind records the module, gives the adapter its callback and track data, and
 * feeds the module's items, cursor and hasMore flag to the loader along with this holder as the
 * page-loading callback. loadPage forwards the loader and the current module to pageLoadListener.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import screen.ScreenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryHorizontalBinding
import com.velvoto.crucio.recycler.adapter.VerticalLoadStateAdapter
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel
import unnamed.CoWriterPageLoader
import com.velvoto.crucio.recycler.paging.PageLoader3 as ItemContext

class IndexModuleStoryHorizontalViewHolder(
    binding: ItemIndexModuleStoryHorizontalBinding,
    private val pageLoadListener: ((@ParameterName("pageContext") ItemContext<ItemModel>, @ParameterName("composite") IndexModuleComposite) -> Unit)?,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root), CoWriterPageLoader {
    /**
     * Null until the first bind. Until then, loadPage does nothing.
     */
    private var composite: IndexModuleComposite? = null
    /**
     * This is an unsynchronized lazy. Its first access happens in init when the concat adapter is
     * built, so the adapter exists for the whole life of the holder.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }
    private val pageLoader = ItemContext<ItemModel>()

    init {
        binding.recyclerView.apply {
            // The pool is passed in from outside, so card views can be reused across holders that
            // receive the same pool.
            setRecycledViewPool(pool)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(App.context, RecyclerView.HORIZONTAL, false).apply {
                // Returns this strip's cards to the pool when the inner list is detached, so other
                // strips can reuse them.
                recycleChildrenOnDetach = true
            }
            adapter = pageLoader.createConcatAdapter(this@IndexModuleStoryHorizontalViewHolder.getAdapter(), VerticalLoadStateAdapter())
            // Keeps horizontal drags in this strip from feeding nested scrolling of the outer
            // list.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * The cursor argument is not used here. The listener receives the loader and the module bound
     * most recently.
     */
    override fun loadPage(cursor: String?) {
        composite?.let {
            pageLoadListener?.invoke(pageLoader, it)
        }
    }

    fun bind(composite: IndexModuleComposite, trackData: TrackData, clickCallback: ClickCallback) {
        this.composite = composite
        getAdapter().setClickCallback(clickCallback)
        getAdapter().setTrackData(trackData)
        // The module's items, cursor and hasMore are handed to the loader on every bind, together
        // with this holder as the source of further pages.
        pageLoader.onDataLoaded(this, composite.items, composite.cursor, composite.hasMore)
    }

    fun getAdapter(): IndexModuleStoryHorizontalAdapter {
        return adapterLazy.value
    }

    companion object {
        fun create(
            parent: ViewGroup,
            pageLoadListener: ((pageContext: ItemContext<ItemModel>, composite: IndexModuleComposite) -> Unit)?,
            pool: RecyclerView.RecycledViewPool
        ): IndexModuleStoryHorizontalViewHolder {
            val binding = ItemIndexModuleStoryHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryHorizontalViewHolder(binding, pageLoadListener, pool)
        }

        private fun createAdapter(): IndexModuleStoryHorizontalAdapter {
            // The card width is 24% of the screen width. For example, a 1080 px wide screen gives
            // (1080 * 0.24).toInt() = 259 px.
            val width = (ScreenUtils.getScreenSize(App.context).width * 0.24f).toInt()
            return IndexModuleStoryHorizontalAdapter(width)
        }
    }
}
