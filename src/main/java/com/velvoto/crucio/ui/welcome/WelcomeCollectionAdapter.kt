/*
 * Feeds StoryComposite items into an endless horizontal row: the count is inflated to
 * Int.MAX_VALUE and each position wraps onto the real list. Each bound card shows the story's
 * collection cover, name, description, up to three tags and its writers' avatars, and sends clicks
 * to the optional listener.
 */
package com.velvoto.crucio.ui.welcome

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.CommonUtils2
import unnamed.StoryComposite

class WelcomeCollectionAdapter(
    val storyClickListener: ((StoryComposite) -> Unit)? = null,
) : BaseRecyclerAdapter<StoryComposite, RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // More than one item makes the row effectively endless; a single item or an empty list
        // shows no cards at all.
        return if (items.size > 1) {
            Int.MAX_VALUE
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Wraps the virtual position onto the real list, e.g. five items and position 12 give
        // index 12 % 5 = 2.
        val story = items[if (items.size > 1) position % items.size else 0]
        val collection = story.collection

        // Every holder comes from onCreateViewHolder, so this cast matches.
        holder as WelcomeCollectionViewHolder
        holder.binding.apply {
            imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
            titleView.text = collection.name
            descView.text = collection.desc

            val allTagNames = collection.tagNames
            if (!allTagNames.isNullOrEmpty()) {
                tagView.visibility = View.VISIBLE
                val tagNames = if (allTagNames.size > 3) allTagNames.subList(0, 3) else allTagNames
                val spannableBuilder = SpannableStringBuilder()
                tagNames.forEachIndexed { index, name ->
                    spannableBuilder.append(name)
                    // A separator is added only before a non-empty name, so the tags ["A", "",
                    // "B"] render as "A / B".
                    if (index + 1 < tagNames.size && tagNames[index + 1].isNotEmpty()) {
                        spannableBuilder.append(" / ")
                    }
                }
                CommonUtils2.setSpannedText(spannableBuilder, tagView)
            } else {
                tagView.visibility = View.GONE
            }

            val writers = story.writers
            if (!writers.isNullOrEmpty()) {
                authorListLayout.visibility = View.VISIBLE
                // Writers without an avatar uuid are dropped from the avatar strip, while the text
                // line still uses the story's authorText.
                avatarListView.setAvatars(ArrayList(writers.mapNotNull { it.avatarUuid }))
                avatarListText.text = story.authorText
            } else {
                authorListLayout.visibility = View.GONE
            }
        }

        // Set again on every bind so a recycled view reports the story it currently shows.
        holder.itemView.setOnClickListener { storyClickListener?.invoke(story) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WelcomeCollectionViewHolder.create(parent)
    }
}
