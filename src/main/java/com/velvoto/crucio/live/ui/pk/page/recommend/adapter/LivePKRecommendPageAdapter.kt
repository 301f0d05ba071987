/*
 * Paged diffing adapter for the recommended PK rooms list. Each PkRecommendItem is drawn by a
 * LivePKRecommendPageViewHolder, and every bind receives the invite handler from InviteCallback,
 * so a tap on invite reports the room's session uuid back to the host.
 */
package com.velvoto.crucio.live.ui.pk.page.recommend.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import sb.PkRecommendItem

class LivePKRecommendPageAdapter(callback: InviteCallback) : PageRecyclerDiffAdapter3<PkRecommendItem, LivePKRecommendPageViewHolder>() {
    private val inviteCallback = callback
    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun onBindViewHolder(holder: LivePKRecommendPageViewHolder, position: Int) {
        holder.bind(getItem(position), inviteCallback.inviteClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LivePKRecommendPageViewHolder {
        return LivePKRecommendPageViewHolder.create(parent)
    }

    /**
     * Returns the default ConcatAdapter config, held in a field so every call yields the same
     * instance.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * The host supplies the handler that receives a session uuid when invite is tapped.
     */
    interface InviteCallback {
        val inviteClickListener: (String) -> Unit
    }
}
