/*
 * Binds paged collection composites into list rows that show a cover, an optional interaction-type
 * badge, the collection name, a chapter count, writer avatars and author text. Tapping a row
 * passes its composite to the click callback. Items are diffed by collection uuid. Every view type
 * gets the same holder, which the companion `create` of AiCharacterCreateFromCollectionViewHolder
 * builds.
 */
package com.velvoto.crucio.feature.ai.create_from_collection.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.Collection2Composite
import unnamed.DimenUtils
import unnamed.UiHelper
import unnamed.ViewUtils

class AiCharacterCreateFromCollectionAdapter(
    val itemClickCallback: (Collection2Composite) -> Unit
) : SkyPagingAdapter<Collection2Composite, RecyclerView.ViewHolder>(
    DataClassDiffCallback<Collection2Composite> { it.collection.uuid }
) {
    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bindItem(item: Collection2Composite, holder: RecyclerView.ViewHolder, position: Int) {
        val composite = item
        // The cast relies on onCreateViewHolder returning this holder type for every viewType.
        val vh = holder as AiCharacterCreateFromCollectionViewHolder
        val binding = vh.binding

        val coverView = binding.coverView
        val interactionTypeView = binding.interactionTypeView
        val chapterView = binding.chapterView

        val collection = composite.collection

        // The cover URL is requested at the holder's avatarSize, which is 45dp converted to
        // pixels.
        coverView.setImageURI(ApiUrl.Image.avatarUrl(vh.avatarSize, collection.coverUuid))
        DimenUtils.setDominantColor(coverView, collection.coverDominantColor)

        val interactionName = composite.getTypeLabel()
        // A null or empty label hides the badge. Otherwise the badge gets a shape background built
        // from 6dp and the cover's dominant color.
        if (!interactionName.isNullOrEmpty()) {
            ViewUtils.showText(interactionTypeView, 0, interactionName)
            interactionTypeView.background = UiHelper.createTintedShapeDrawable(
                DimenUtils.dpToPxFloat(6.0f),
                collection.coverDominantColor
            )
        } else {
            interactionTypeView.visibility = View.GONE
        }

        binding.storyCollectionView.text = collection.name

        // Short-text collections show no chapter count
        if (collection.interactionType == "short_text") {
            chapterView.visibility = View.GONE
        } else {
            chapterView.visibility = View.VISIBLE
            // toBeContinued chooses between the two format strings, and storyCount fills the
            // placeholder in either one.
            chapterView.text = App.context.getString(
                if (collection.toBeContinued) R.string.story_collection_count_to_be_continued_format
                else R.string.story_collection_count_completed_format,
                collection.storyCount
            )
        }

        // Avatar uuids are passed in the same order as the composite's writers.
        binding.avatarListView.setAvatars(ArrayList(composite.writers.map { it.avatarUuid }))
        binding.authorTextView.text = composite.getAuthorText()

        // Each bind replaces the listener, so a recycled row reports the composite it currently
        // shows.
        vh.itemView.setOnClickListener { itemClickCallback(composite) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiCharacterCreateFromCollectionViewHolder.create(parent)
    }
}
