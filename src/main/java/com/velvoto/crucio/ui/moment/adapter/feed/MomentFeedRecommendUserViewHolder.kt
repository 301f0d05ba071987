/*
 * Feed row holding a horizontally scrolling list of recommended users. init sets up the inner
 * RecyclerView once per holder: no change animations, a horizontal layout manager, the child
 * adapter and a start snap helper. bind hides the row when the item has no users. Otherwise it
 * gives the child adapter the profile listener and track data, then the user list as one page, and
 * wires the "more" view.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentFeedRecommendUserBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import feed2.FeedItem
import app.paging.common.PageResult
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class MomentFeedRecommendUserViewHolder(
    val binding: ItemMomentFeedRecommendUserBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * NONE mode skips locking, and the first access happens in init on the thread that creates the
     * holder.
     */
    private val childAdapter: MomentFeedRecommendUserChildAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createChildAdapter()
    }

    init {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(itemView.context, RecyclerView.HORIZONTAL, false)
            adapter = childAdapter
        }
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    private fun onShowClick(listener: () -> Unit, view: View) {
        listener.invoke()
    }

    private fun createChildAdapter(): MomentFeedRecommendUserChildAdapter {
        // The card width is 26% of the screen width, truncated: 1080 px gives 280.8, which becomes
        // 280.
        return MomentFeedRecommendUserChildAdapter((App.screenWidth * 0.26).toInt())
    }

    fun bind(
        momentComposite: FeedItem,
        trackData: TrackData,
        showFeedRecommendUserListener: () -> Unit,
        profileClickListener: (String) -> Unit
    ) {
        val userList = momentComposite.userList
        if (userList.isNullOrEmpty()) {
            // Only the root view is hidden, and the row keeps its adapter position.
            binding.root.isGone = true
            return
        }

        binding.root.isVisible = true
        // Listener and track data are set before the page is submitted, because the child
        // adapter's bind reads both.
        childAdapter.setProfileClickListener(profileClickListener)
        childAdapter.setTrackData(trackData, App.getContext().getString(R.string.track_moment_feed_recommend_user))
        // The whole userList is submitted as a single page on every bind.
        childAdapter.submitPage(PageResult(userList, null, false), true)

        // Rewired on each bind, so a recycled row invokes the listener passed to its latest bind.
        binding.moreView.setOnClickListener { view: View -> onShowClick(showFeedRecommendUserListener, view) }
    }

    companion object Factory {
        fun create(parent: ViewGroup): MomentFeedRecommendUserViewHolder {
            return MomentFeedRecommendUserViewHolder(
                ItemMomentFeedRecommendUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
