/*
 * Fills a collection card with its cover image, name, status tag with story count, and
 * description, and forwards card taps to a listener. bind must run after the binding is attached,
 * and each call replaces the root click listener with one for the new collection.
 */
package com.velvoto.crucio.ui.ai.detail.component

import android.view.View
import androidx.core.view.isVisible
import unnamed.Collection2
import density.DensityUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAiCardCollectionBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.setPlaceholderColor
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class AiCardCollectionComponent(private val callback: OnCollectionClickListener) : ComponentBinding<IncludeAiCardCollectionBinding>() {

    fun bind(collection: Collection2) {
        requireBinding().avatarView.apply {
            // The cover is requested at 45dp converted to pixels, and the dominant color is shown
            // as the placeholder.
            setImageURI(ApiUrl.Image.size42Dp(collection.coverUuid, DensityUtils.dp2pxInt(45)))
            setPlaceholderColor(collection.coverDominantColor)
        }
        requireBinding().thirdText.text = collection.name
        requireBinding().chapterView.apply {
            isVisible = true
        }
        // A finished collection gets the end tag and an ongoing one the serial tag; both strings
        // are formatted with the story count.
        requireBinding().chapterView.text = App.getContext().getString(
            if (!collection.isToBeContinued) R.string.tag_end else R.string.tag_serial,
            collection.storyCount
        )
        requireBinding().secondText.text = collection.desc
        requireBinding().root.setOnClickListener { onCardClick(this@AiCardCollectionComponent, collection, it) }
    }

    companion object {
        private fun onCardClick(
            component: AiCardCollectionComponent,
            collection: Collection2,
            view: View
        ) {
            component.callback.onCollectionClick(collection)
        }
    }

    interface OnCollectionClickListener {
        fun onCollectionClick(collection: Collection2)
    }
}
