/*
 * Binds one recommended story card: a count line, the collection name and a cover image. The count
 * line shows the click count for a video story and the like count otherwise, each formatted with
 * CountFormatter into its own string resource.
 */
package com.velvoto.crucio.ui.videostory.storyend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import image.ImageUrls
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.StoryComposite
import li.etc.skycommons.view.DimenUtils
import unnamed.CountFormatter

class VideoStoryRecommendChildViewHolder(view: View): RecyclerView.ViewHolder(view) {
    private val imageView: SimpleDraweeView = view.findViewById(R.id.image_view)
    private val descView: TextView = view.findViewById(R.id.desc_view)
    private val nameView: TextView = view.findViewById(R.id.name_view)

    /**
     * Resolved from the application context once per holder and passed as the size parameter of
     * the cover URL.
     */
    private val coverSize = DimenUtils.getPixelSize(App.context, 2131165297)

    fun bind(storyComposite: StoryComposite) {
        // isVideo() picks between the click count and the like count; both are read from the
        // story's collection.
        descView.text = if (storyComposite.isVideo()) {
            App.context.getString(2131888144, CountFormatter.format(storyComposite.collection.clickCount))
        } else {
            App.context.getString(2131887632, CountFormatter.format(storyComposite.collection.likeCount))
        }
        nameView.text = storyComposite.collection.name
        imageView.setImageURI(ImageUrls.getCoverUrl(storyComposite.collection.coverUuid, ImageUrls.getCoverSizeParam(coverSize)))
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): VideoStoryRecommendChildViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(2131559303, parent, false)
            return VideoStoryRecommendChildViewHolder(view)
        }
    }
}
