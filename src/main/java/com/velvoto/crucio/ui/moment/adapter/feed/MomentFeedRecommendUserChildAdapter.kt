/*
 * Child adapter for a horizontal strip of recommended users, built on a paged diff adapter that
 * supplies the items and the track data. Every holder is created with the same fixed itemWidth.
 * Each bind passes the user, the result of copyTrackData on the base's track data, and the current
 * profile listener.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import track.copyTrackData
import app.user.UserProfile

class MomentFeedRecommendUserChildAdapter(
    private val itemWidth: Int
) : PageRecyclerDiffAdapter3<UserProfile, MomentFeedRecommendUserChildViewHolder>() {
    /**
     * Returned from getConcatAdapterConfig, so this adapter reports the default ConcatAdapter
     * config.
     */
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    private var profileClickListener: ((String) -> Unit)? = null

    override fun onBindViewHolder(holderFeed: MomentFeedRecommendUserChildViewHolder, position: Int) {
        // The listener is read at bind time, so setProfileClickListener applies only to rows bound
        // after the call.
        holderFeed.bind(getItem(position), copyTrackData(getTrackData()), profileClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentFeedRecommendUserChildViewHolder {
        // Every child card gets the same width, handed down from the parent holder.
        return MomentFeedRecommendUserChildViewHolder.create(parent, itemWidth)
    }

    fun setProfileClickListener(listener: ((String) -> Unit)?) {
        profileClickListener = listener
    }

    override fun getConcatAdapterConfig(): ConcatAdapter.Config {
        return concatConfig
    }
}
