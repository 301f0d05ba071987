/*
 * Fills a collection card from an Author with a cover image requested at 45dp and its cover style,
 * the name, a story count, and the description. bindCollection hands the work to the companion
 * extension and passes itself so the click handler can reach the private listener. A click on the
 * card root reports the same Author back.
 */
package com.velvoto.crucio.feature.ai_chat.profile.about

import android.view.View
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAiChatAboutCollectionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.Author
import unnamed.DimenUtils
import unnamed.DraweeViewHelper

class AiChatAboutCollectionBinder(private val listener: CollectionClickListener) : BaseBinder<IncludeAiChatAboutCollectionBinding>() {
    fun bindCollection(collection: Author) {
        bind { fillCollectionBinding(collection, this@AiChatAboutCollectionBinder) }
    }

    interface CollectionClickListener {
        fun onCollectionClick(author: Author)
    }

    companion object {
        private fun IncludeAiChatAboutCollectionBinding.fillCollectionBinding(author: Author, binder: AiChatAboutCollectionBinder) {
            val cover = coverView
            cover.setImageURI(ApiUrl.Image.getImageUrl(author.coverUuid, DimenUtils.dp2px(45)))
            DraweeViewHelper.setCoverStyle(cover, author.coverStyle)

            nameView.text = author.name
            countView.isVisible = true
            // Both strings format author.storyCount; isToBeContinued selects the continuing
            // wording, otherwise the completed one.
            countView.text = if (author.isToBeContinued) {
                App.getContext().getString(R.string.story_collection_count_to_be_continued_format, author.storyCount)
            } else {
                App.getContext().getString(R.string.story_collection_count_completed_format, author.storyCount)
            }
            descView.text = author.desc

            // Setting the listener on each bind replaces any earlier one, so a reused card reports
            // only its latest Author.
            root.setOnClickListener {
                onItemClick(binder, author, it)
            }
        }

        private fun onItemClick(binder: AiChatAboutCollectionBinder, author: Author, v: View) {
            binder.listener.onCollectionClick(author)
        }
    }
}
