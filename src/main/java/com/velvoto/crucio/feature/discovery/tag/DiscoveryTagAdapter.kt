/*
 * Binds discovery categories into rows that show an icon, a name and a flexbox of sub-tag chips.
 * Layout resource ids serve as view types: a category with sub-tags gets item_discovery_tag, and
 * any other category or out-of-range position gets item_unsupported. The adapter passes itself, as
 * ContextLauncher, together with the holder into a MultiActionFunction on every bind. That
 * function is shared by the icon, name and tag click listeners. Tag chips are kept across binds
 * and only added or removed to match each category's count.
 */
package com.velvoto.crucio.feature.discovery.tag

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.crucio.view.widget.TagView
import kotlin.math.abs
import unnamed.ContextLauncher
import unnamed.DiscoveryCategoryBean
import unnamed.DiscoveryTagClickListener
import unnamed.MultiActionFunction
import unnamed.MultiTypeClickListener

class DiscoveryTagAdapter : BaseRecyclerAdapter<DiscoveryCategoryBean, RecyclerView.ViewHolder>(), ContextLauncher {
    override fun getItemViewType(position: Int): Int {
        // The size and position checks make an invalid position fall back to the unsupported
        // layout instead of throwing.
        return if (items.size > 0 && position < items.size && items[position].subTagNames.isNotEmpty()) {
            R.layout.item_discovery_tag
        } else {
            R.layout.item_unsupported
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the layout id chosen in getItemViewType, so it can be compared with
        // R.layout values directly.
        val viewType = holder.itemViewType

        if (viewType == R.layout.item_discovery_tag) {
            holder as DiscoveryTagViewHolder
            val item = items[position]
            // A new action function is made on each bind so that its listeners point at this
            // holder and not at a recycled holder's previous state.
            val actionFunction = MultiActionFunction(this, holder)
            val binding = holder.binding
            val imageView: SimpleDraweeView = binding.imageView
            val tagLayout: FlexboxLayout = binding.tagLayout
            val nameView: TextView = binding.nameView

            imageView.setImageURI(Uri.parse(item.iconUrl), imageView.context)
            // The icon and the name both report the whole category; they pass 0 and 1 respectively
            // as the third argument.
            imageView.setOnClickListener(DiscoveryTagClickListener(actionFunction, item, 0))
            nameView.text = item.name
            nameView.setOnClickListener(DiscoveryTagClickListener(actionFunction, item, 1))

            val tagNames = item.subTagNames
            // Hides the flexbox when a category has no sub-tags.
            if (!tagNames.isNullOrEmpty()) {
                tagLayout.visibility = View.VISIBLE
                val size = tagNames.size
                val childCount = tagLayout.childCount
                val diff = abs(size - childCount)
                // Reuse the existing tag views, adding or removing only the difference
                if (size > childCount) {
                    val inflater = LayoutInflater.from(tagLayout.context)
                    // For example, 5 tag names with 3 existing chips inflates chips for indices 3
                    // and 4. Each is inflated without attaching and then added explicitly.
                    for (i in childCount until size) {
                        tagLayout.addView(inflater.inflate(R.layout.item_discovery_category_tag, tagLayout, false) as TagView)
                    }
                } else if (size < childCount) {
                    // For example, 2 tag names with 5 chips removes diff = 3 views starting at
                    // index 2.
                    tagLayout.removeViews(size, diff)
                }
                // Every kept chip is given a new name and listener, because a recycled row still
                // holds the previous category's values.
                for (i in 0 until size) {
                    val tagView = tagLayout.getChildAt(i) as TagView
                    val tagName = tagNames[i]
                    tagView.setTagName(tagName)
                    tagView.setOnClickListener(MultiTypeClickListener(actionFunction, tagName, 0))
                }
            } else {
                tagLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Any view type other than item_discovery_tag, including the fallback, builds an
     * UnsupportedViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_discovery_tag) {
            DiscoveryTagViewHolder.create(parent)
        } else {
            UnsupportedViewHolder.create(parent)
        }
    }
}
