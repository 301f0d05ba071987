package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story.story.adapter.DialogFooterTagItemAdapter
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.skycommons.view.ViewUtil2
import unnamed.AdapterCallback
import unnamed.MultiActionFunction

class Story2FooterTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): Story2FooterTagViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dialog_footer_tag, parent, false)
            return Story2FooterTagViewHolder(itemView)
        }

        /**
         * Forwards a tag's display name to the callback and does nothing when the callback is
         * null.
         */
        fun invokeCallback(callback: AdapterCallback?, displayName: String) {
            callback?.onTagClick(displayName)
        }
    }

    private val copyrightView: TextView = itemView.findViewById(R.id.story_copyright_view)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private val adapter = DialogFooterTagItemAdapter()

    init {
        // Nested scrolling is off so the strip stays out of the outer list's scrolling. Change
        // animations are off so rebinding tags does not cross-fade them.
        recyclerView.layoutManager = LinearLayoutManagerFixed(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.isNestedScrollingEnabled = false
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.adapter = adapter
    }

    fun bind(item: DialogItems.FooterTagItem, callback: AdapterCallback?) {
        val dialogItem = item.storyComposite
        val colorTheme = item.colorTheme

        // Rows already in the strip's recycled pool were styled with the old theme, so the pool is
        // cleared when the theme changes to stop them being reused.
        if (colorTheme != adapter.styleConfig) {
            adapter.styleConfig = colorTheme
            ViewUtil2.clearRecycledViews(recyclerView)
        }

        // A new listener is set on every bind, so tag clicks reach the callback passed with the
        // current item.
        adapter.tagClickListener = MultiActionFunction(callback, 29.toByte())

        val copyright = dialogItem.collection.copyrightBottom
        if (!copyright.isNullOrEmpty()) {
            copyrightView.text = copyright
            copyrightView.visibility = View.VISIBLE
        } else {
            copyrightView.visibility = View.GONE
        }
        copyrightView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(copyrightView.context, colorTheme))
        copyrightView.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(copyrightView.context, colorTheme))

        val tagDisplays = dialogItem.collection.tagNames
        if (!tagDisplays.isNullOrEmpty()) {
            recyclerView.visibility = View.VISIBLE
            adapter.setItems(tagDisplays)
        } else {
            // With no tags the strip is only hidden, and the adapter keeps its previous items.
            recyclerView.visibility = View.GONE
        }
    }
}
