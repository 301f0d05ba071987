/*
 * Shows a card that summarises a chosen collection. bind makes the card visible and then fills in
 * its cover, name, story count, and word and dialog counts from the collection.
 */
package com.velvoto.crucio.feature.contribute.component

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeContributeSubmitStoryCardBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import unnamed.UgcCollectionBean

class ContributeSubmitStoryCardComponent(val clickListener: () -> Unit) : BaseContract.ComponentBinding<IncludeContributeSubmitStoryCardBinding>() {
    /**
     * The cover width is 54dp converted to pixels once per component. It is passed to the avatar
     * URL builder so the image is requested at that size.
     */
    val coverWidth = DimenUtils.dpToPx(54)

    fun bind(collection: UgcCollectionBean) {
        binding.root.visibility = View.VISIBLE
        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverWidth, collection.coverUuid))
        // A null or empty collection name falls back to the publish_empty_collection_name string.
        binding.nameView.text = collection.name.takeUnless { it.isNullOrEmpty() }
            ?: App.getContext().getString(R.string.publish_empty_collection_name)
        binding.chapterView.text = App.getContext().getString(R.string.collection_story_count_format, collection.storyCount)
        binding.countView.text = String.format(App.getContext().getString(R.string.publish_collection_word_count_format), collection.wordCount, collection.dialogCount)
    }
}
