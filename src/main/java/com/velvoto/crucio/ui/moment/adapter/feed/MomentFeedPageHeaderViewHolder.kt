/*
 * Hosts a horizontal nested list of online friends inside the single feed header row. The
 * constructor sets up the inner RecyclerView once per holder. After that, bind only swaps the
 * click callback and submits the list to a MomentFollowLiveAdapter that the holder owns.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemMomentFeedHeaderBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.moment.adapter.follow.MomentFollowLiveAdapter
import density.DensityUtils as DimenUtils
import sb.OnlineFriend

class MomentFeedPageHeaderViewHolder(
    private val binding: ItemMomentFeedHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each holder creates its own inner adapter on first use. NONE skips locking, so it must only
     * be touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        MomentFollowLiveAdapter()
    }

    init {
        val itemAnimator = binding.recyclerView.itemAnimator
        // Turning off change animations stops a changed inner row from cross-fading when the outer
        // adapter calls notifyItemChanged(0).
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(itemView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter

        // The count check keeps the 20dp spacing decoration from being added twice to the same
        // RecyclerView.
        if (binding.recyclerView.itemDecorationCount < 1) {
            binding.recyclerView.addItemDecoration(ItemSpaceDecoration(DimenUtils.dp(20)))
        }
    }

    fun bind(items: List<OnlineFriend>?, callback: MomentFeedPageHeaderAdapter.OnUserActionListener) {
        // The callback is set before submitList, so rows bound from the new list already route
        // clicks to the current listener. A null list becomes empty and clears the strip.
        adapter.callback = callback
        adapter.submitList(items.orEmpty())
    }

    companion object {
        fun create(parent: ViewGroup): MomentFeedPageHeaderViewHolder {
            val binding = ItemMomentFeedHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MomentFeedPageHeaderViewHolder(binding)
        }
    }
}
