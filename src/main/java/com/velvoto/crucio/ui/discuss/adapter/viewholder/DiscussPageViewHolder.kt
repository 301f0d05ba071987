/*
 * Passes all binding to a DiscussBaseViewHolder built on the discussLayout sub-binding; this
 * holder itself adds only the factory.
 */
package com.velvoto.crucio.ui.discuss.adapter.viewholder

import discuss.Discuss
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discuss.holder.DiscussBaseViewHolder
import com.velvoto.crucio.databinding.ItemDiscussPageBinding
import li.etc.skywidget.text.ExpandableTextView
import unnamed.DiscussComposite
import unnamed.DiscussPageResource

class DiscussPageViewHolder(binding: ItemDiscussPageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val discussBinder = DiscussBaseViewHolder(binding.discussLayout)

    fun setExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        discussBinder.setExpandStateListener(listener)
    }

    /**
     * Refreshes only the like state. Its callback receives the animation flag first and the uuid
     * second, the reverse order of DiscussDetailViewHolder.bindLike.
     */
    fun bind(discuss: Discuss, likeAnimation: Boolean, likeClickListener: (animation: Boolean, uuid: String) -> Unit) {
        discussBinder.bindLike(discuss, likeAnimation, likeClickListener)
    }

    /**
     * Binds the full discussion content, with resource supplying the colors and icon, for example
     * a DarkPageResource or a LightPageResource.
     */
    fun bindComposite(discussComposite: DiscussComposite, clickCallback: DiscussBaseViewHolder.DiscussClickCallback, resource: DiscussPageResource) {
        discussBinder.bindDiscuss(discussComposite, clickCallback, resource)
    }

    companion object Factory {
        fun create(parent: ViewGroup): DiscussPageViewHolder {
            // Inflated with attachToRoot false so that RecyclerView can attach the view itself.
            val inflater = ItemDiscussPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscussPageViewHolder(inflater)
        }
    }
}
