/*
 * Binds paged discuss composites into fan image rows, either fully or only to animate a new like.
 * onCreateViewHolder builds a DiscussFanImageViewHolder for every view type, which the cast in
 * bindWithPayloads relies on. With no payloads the row gets a full bind with the role-layout flag,
 * the optional image resource and the callbacks. With payload 1 only the like state is refreshed,
 * shown as liked and passed the callbacks' animate handler.
 */
package com.velvoto.crucio.feature.discuss.adapter.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.databinding.ItemDiscussFanImageBinding
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussFanImageViewHolder
import unnamed.CDiscussion
import unnamed.DiscussComposite
import unnamed.ItemDiffCallback
import unnamed.RoleDiscussImageResource
import unnamed.ViewHolderCallbacks

class DiscussFanImagePageAdapter(
    private val showRoleLayout: Boolean,
    private val fanCallback: ViewHolderCallbacks,
    private val imageResource: RoleDiscussImageResource? = null
) : SkyPagingAdapter<DiscussComposite, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * All binding is done in bindWithPayloads.
     */
    override fun bindItem(current: DiscussComposite, holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun bindWithPayloads(current: DiscussComposite, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val fanImageViewHolder = holder as DiscussFanImageViewHolder
        if (payloads.isEmpty()) {
            fanImageViewHolder.bind(current, showRoleLayout, imageResource, fanCallback)
        } else {
            // Only the first payload is checked, so a batch such as [1, 2] is handled as a like.
            val payload = payloads.firstOrNull()
            // Any other non-empty payload leaves the row as it is.
            if (payload == 1) {
                @Suppress("UNCHECKED_CAST")
                fanImageViewHolder.bindLikeState(current.discuss, true, fanCallback.getOnAnimate() as ((CDiscussion, View) -> Unit)?)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDiscussFanImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiscussFanImageViewHolder(binding)
    }
}
