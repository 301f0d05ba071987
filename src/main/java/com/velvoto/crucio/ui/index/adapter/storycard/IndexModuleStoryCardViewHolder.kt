/*
 * Hosts one story-card module as a horizontally snapping, paged row inside the parent list. The
 * constructor wires the shared pool, the layout manager, a concat adapter of cards plus a
 * load-state adapter, and the snap helper, all once. bind stores the composite and passes its
 * items and cursor to the page loader, with this holder as the page callback. When the loader asks
 * for another page, loadPage forwards the loader and the stored composite to the outside listener,
 * which does the fetching. checkUserUpdate passes profile maps on to the card adapter.
 */
package com.velvoto.crucio.ui.index.adapter.storycard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryCardBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.recycler.adapter.VerticalLoadStateAdapter
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import kotlin.LazyThreadSafetyMode
import unnamed.CoWriterPageLoader
import model.ItemModel
import com.velvoto.crucio.recycler.paging.PageLoader3 as ItemContext
import screen.ScreenUtils.getScreenSize
import unnamed.UserBean as UserProfile
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class IndexModuleStoryCardViewHolder(
    val binding: ItemIndexModuleStoryCardBinding,
    private val horizontalPageLoadListener: ((ItemContext<ItemModel>, IndexModuleComposite) -> Unit)?,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root), CoWriterPageLoader {
    /**
     * Set by bind; until the first bind, loadPage has nothing to forward.
     */
    var composite: IndexModuleComposite? = null
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Runs during init, when the concat adapter is built, and sizes the cards from this
        // holder's context.
        createAdapter(this)
    }
    /**
     * One loader per holder, reused for every composite bound to it.
     */
    private val pageLoader = ItemContext<ItemModel>()

    init {
        val recyclerView = binding.recyclerView
        recyclerView.setRecycledViewPool(pool)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(itemView.context, RecyclerView.HORIZONTAL, false).apply {
            recycleChildrenOnDetach = true
        }
        recyclerView.adapter = pageLoader.createConcatAdapter(adapter, VerticalLoadStateAdapter())
        StartSnapHelper().attachToRecyclerView(recyclerView)
        // Nested scrolling is off, so this horizontal row does not join the parent's nested
        // scrolling.
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun loadPage(cursor: String?) {
        // Returns early if no composite has been bound yet.
        val compositeLocal = composite ?: return
        horizontalPageLoadListener?.invoke(pageLoader, compositeLocal)
    }

    fun bind(
        indexModuleComposite: IndexModuleComposite,
        trackData: TrackData,
        clickCallback: ClickCallback,
    ) {
        composite = indexModuleComposite
        adapter.clickCallback = clickCallback
        adapter.setTrackData(trackData)
        // Each bind passes the composite's current page to the loader; hasMoreData decides whether
        // the loader may ask for more pages through loadPage.
        pageLoader.onDataLoaded(
            callback = this,
            list = indexModuleComposite.items,
            message = indexModuleComposite.cursor,
            hasMorePages = indexModuleComposite.hasMoreData()
        )
    }

    suspend fun checkUserUpdate(users: Map<String, UserProfile>) {
        adapter.checkUserUpdate(users)
    }

    private fun createAdapter(holder: IndexModuleStoryCardViewHolder): IndexModuleStoryCardAdapter {
        val screenWidth = getScreenSize(holder.binding.root.context).width
        // Each card takes 54% of the screen width
        val itemWidth = (screenWidth * 0.54).toInt()
        return IndexModuleStoryCardAdapter(itemWidth)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            horizontalPageLoadListener: ((ItemContext<ItemModel>, IndexModuleComposite) -> Unit)?,
            pool: RecyclerView.RecycledViewPool
        ): IndexModuleStoryCardViewHolder {
            val binding = ItemIndexModuleStoryCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IndexModuleStoryCardViewHolder(
                binding,
                horizontalPageLoadListener,
                pool
            )
        }
    }
}
