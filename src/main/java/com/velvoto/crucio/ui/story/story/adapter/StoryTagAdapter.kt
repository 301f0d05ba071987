/*
 * Shows tag strings in rows inflated from ItemStoryTagBinding, whose root view receives the tag
 * name. A click on a row passes that row's tag to an optional listener, and setColorTheme triggers
 * a full rebind only when the theme value changes.
 */
package com.velvoto.crucio.ui.story.story.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryTagBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class StoryTagAdapter : BaseRecyclerAdapter<String, StoryTagAdapter.StoryTagViewHolder>() {
    private var tagClickListener: ((tag: String) -> Unit)? = null
    private var colorTheme = StoryResource.getColorTheme()

    override fun getItemCount(): Int {
        return items.size
    }

    @Synchronized
    fun setColorTheme(colorTheme: Int) {
        // Skipping an unchanged value avoids notifyDataSetChanged, which rebinds every visible
        // row.
        if (this.colorTheme == colorTheme) {
            return
        }
        this.colorTheme = colorTheme
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryTagViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding = ItemStoryTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoryTagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoryTagViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is read at click time, so replacing or clearing it affects rows already
        // bound; a null listener means clicks are ignored.
        holder.itemView.setOnClickListener {
            onTagClickListener(item)
        }
    }

    private fun onTagClickListener(keyword: String) {
        tagClickListener?.invoke(keyword)
    }

    fun setTagClickListener(listener: ((tag: String) -> Unit)?) {
        this.tagClickListener = listener
    }

    class StoryTagViewHolder(private val binding: ItemStoryTagBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(name: String) {
            binding.root.setTagName(name)
        }
    }
}
