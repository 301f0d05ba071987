/*
 * Shows one section header row: bindSession writes the title, shows or hides the more button from
 * showMore, and wires that button to report session.type to the listener the adapter passes in.
 */
package com.velvoto.crucio.ui.moment.publish.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.FeedItem3 as MomentEditorItemModel
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding

class MomentEditorRecommendSessionViewHolder(val binding: ItemMomentEditorRecommendSessionBinding) : RecyclerView.ViewHolder(binding.root) {
    private fun onMoreClicked(onMoreClickListener: ((Int) -> Unit)?, session: MomentEditorItemModel.Session, view: View) {
        onMoreClickListener?.invoke(session.type)
    }

    fun bindSession(session: MomentEditorItemModel.Session, onMoreClickListener: ((Int) -> Unit)?) {
        binding.titleView.text = session.title
        // GONE rather than INVISIBLE, so a hidden button takes no space.
        binding.more.visibility = if (session.showMore) View.VISIBLE else View.GONE
        // The listener is captured at bind time; when it is null, a click on the button does
        // nothing.
        binding.more.setOnClickListener {
            onMoreClicked(onMoreClickListener, session, it)
        }
    }

    companion object {
        fun create(parent: ViewGroup): MomentEditorRecommendSessionViewHolder {
            return MomentEditorRecommendSessionViewHolder(ItemMomentEditorRecommendSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
