/*
 * Fills a collection card from an AiCollection: cover image and background color, name,
 * chapter-count line and subject. A tap anywhere on the card goes to the Callback with that
 * collection. Calling bind again replaces every field and the click target.
 */
package com.velvoto.crucio.feature.ai.detail.component

import androidx.core.view.isVisible
import aicollection.AiCollection
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.MediaUtils
import com.velvoto.crucio.databinding.IncludeAiCardCollectionBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DimensionUtils

internal class AiCardCollectionComponent(private val callback: Callback) : ComponentBinding<IncludeAiCardCollectionBinding>() {
    interface Callback {
        fun onCollectionClick(collection: AiCollection)
    }

    fun bind(collection: AiCollection) {
        binding.coverView.setImageURI(ApiUrl.Image.sizedUrl(collection.imageUuid, DimensionUtils.dp(45)))
        MediaUtils.applyBackgroundColor(binding.coverView, collection.backgroundColor)

        binding.nameView.text = collection.name
        binding.chapterView.isVisible = true
        // Which of two string resources is used depends on whether every chapter is published, and
        // both take chapterCount as their format argument.
        binding.chapterView.text = if (collection.isPublishAll) {
            App.context.getString(R.string.ai_collection_publish_all_count, collection.chapterCount)
        } else {
            App.context.getString(R.string.ai_collection_publish_partial_count, collection.chapterCount)
        }
        binding.subjectView.text = collection.subjectName

        binding.root.setOnClickListener { callback.onCollectionClick(collection) }
    }
}
