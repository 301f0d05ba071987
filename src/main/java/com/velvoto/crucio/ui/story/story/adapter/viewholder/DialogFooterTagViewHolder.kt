package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.StoryComposite
import com.velvoto.crucio.R
import com.velvoto.crucio.events.TagDetailEvent
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.story.story.adapter.DialogFooterTagItemAdapter
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import kotlin.jvm.JvmStatic

class DialogFooterTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val adapter = DialogFooterTagItemAdapter()
    private val titleView: TextView = itemView.findViewById(R.id.title_view)
    /**
     * Set up once per holder: a horizontal layout, nested scrolling turned off, and change
     * animations disabled so that replacing the tags runs no change animation.
     */
    private val tagList = itemView.findViewById<RecyclerView>(R.id.tag_list).apply {
        layoutManager = LinearLayoutManagerFixed(itemView.context, RecyclerView.HORIZONTAL, false)
        isNestedScrollingEnabled = false
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The this@ qualifier is needed because inside apply, a bare adapter would refer to the
        // RecyclerView's own adapter property.
        adapter = this@DialogFooterTagViewHolder.adapter
    }

    init {
        adapter.setTagClickListener { tagName ->
            EventBus.post(TagDetailEvent(tagName))
        }
    }

    fun bind(storyComposite: StoryComposite) {
        val copyrightBottom = storyComposite.collection.copyrightBottom
        if (copyrightBottom.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = copyrightBottom
            titleView.visibility = View.VISIBLE
        }

        val tagNames = storyComposite.collection.tagNames
        // A null or empty list only hides tagList; the adapter keeps its previous items until a
        // later bind passes a non-empty list.
        if (tagNames.isNullOrEmpty()) {
            tagList.visibility = View.GONE
        } else {
            tagList.visibility = View.VISIBLE
            adapter.replaceItems(tagNames)
        }
    }

    companion object Factory {
        @JvmStatic
        fun create(viewGroup: ViewGroup): DialogFooterTagViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_footer_tag_list, viewGroup, false)
            return DialogFooterTagViewHolder(view)
        }
    }
}
