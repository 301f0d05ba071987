package com.velvoto.crucio.ui.discovery.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.databinding.ItemDiscoveryCategoryParentBinding
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.discovery.gallery.viewholder.DiscoveryCategoryChildViewHolder
import unnamed.DiscoveryCategoryBean

/**
 * The category header of the discovery page: one full-span row (none while there are no categories)
 * with a four-column grid of categories and a "more" button.
 */
class DiscoveryCategoryAdapter : RecyclerView.Adapter<DiscoveryCategoryAdapter.ParentViewHolder>() {
    private var categories: List<DiscoveryCategoryBean> = emptyList()
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setCategories(list: List<DiscoveryCategoryBean>) {
        val hadRow = categories.isNotEmpty()
        categories = list
        when {
            hadRow && list.isEmpty() -> notifyItemRemoved(0)
            !hadRow && list.isNotEmpty() -> notifyItemInserted(0)
            list.isNotEmpty() -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (categories.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val binding = ItemDiscoveryCategoryParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
        val list = categories
        holder.childAdapter.submit(list)
        holder.binding.moreView.setOnClickListener { listener?.onCategoriesClick(list) }
    }

    override fun onViewAttachedToWindow(holder: ParentViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The row spans every column of the staggered feed.
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    inner class ParentViewHolder(val binding: ItemDiscoveryCategoryParentBinding) : RecyclerView.ViewHolder(binding.root) {
        val childAdapter = ChildAdapter()

        init {
            binding.recyclerView.apply {
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManagerFixed(context, 4)
                adapter = childAdapter
            }
        }
    }

    inner class ChildAdapter : RecyclerView.Adapter<DiscoveryCategoryChildViewHolder>() {
        private var items: List<DiscoveryCategoryBean> = emptyList()

        fun submit(list: List<DiscoveryCategoryBean>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveryCategoryChildViewHolder =
            DiscoveryCategoryChildViewHolder.create(parent)

        override fun onBindViewHolder(holder: DiscoveryCategoryChildViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
            holder.itemView.setOnClickListener { listener?.onTagClick(item.name) }
        }
    }

    interface Listener {
        fun onTagClick(name: String)

        fun onCategoriesClick(categories: List<DiscoveryCategoryBean>)
    }
}
