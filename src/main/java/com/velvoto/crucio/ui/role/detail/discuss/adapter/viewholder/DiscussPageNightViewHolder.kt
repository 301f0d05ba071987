/*
 * Wraps the night-styled discussion row layout for a RecyclerView. Each public method forwards to
 * a DiscussLayoutHolder built over the binding's discussLayout. Callers use bind for full binds,
 * updateDiscuss for partial refreshes and setExpandListener to react when text expands or
 * collapses.
 */
package com.velvoto.crucio.ui.role.detail.discuss.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.discuss.Discuss
import unnamed.DiscussComposite
import com.velvoto.crucio.databinding.ItemDiscussPageNightBinding
import com.velvoto.crucio.ui.discuss.adapter.discuss.DiscussAdapter
import com.velvoto.crucio.ui.role.detail.discuss.component.DiscussLayoutHolder
import li.etc.skywidget.text.ExpandableTextView

class DiscussPageNightViewHolder(
    private val viewBinding: ItemDiscussPageNightBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun create(parent: ViewGroup): DiscussPageNightViewHolder {
            // The view is inflated with attachToParent false, because RecyclerView attaches holder
            // views itself.
            val viewBinding = ItemDiscussPageNightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscussPageNightViewHolder(viewBinding)
        }
    }

    /**
     * Built on first access without locking, and then shared by bind, updateDiscuss and
     * setExpandListener.
     */
    private val discussLayout by lazy(LazyThreadSafetyMode.NONE) {
        DiscussLayoutHolder(viewBinding.discussLayout, this)
    }

    fun bind(discussComposite: DiscussComposite, clickCallback: DiscussAdapter.DiscussAdapterCallback?) {
        discussLayout.bind(discussComposite, clickCallback)
    }

    fun updateDiscuss(discuss: Discuss, refresh: Boolean) {
        // The refresh flag is passed through unchanged; RoleDiscussPageAdapter always sends true.
        discussLayout.updateDiscuss(discuss, refresh)
    }

    fun setExpandListener(expandListener: ExpandableTextView.OnExpandStateChangeListener) {
        discussLayout.setOnExpandStateChangeListener(expandListener)
    }
}
