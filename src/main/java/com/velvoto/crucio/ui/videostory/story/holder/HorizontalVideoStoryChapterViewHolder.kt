/*
 * Binds one chapter row: the cover image, an index title, an optional subtitle and a selected
 * marker. The adapter creates rows through FACTORY and calls bind on each one. Views are looked up
 * once per holder, and the cover pixel size is read once when the holder is created.
 */
package com.velvoto.crucio.ui.videostory.story.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.ui.videostory.story.ChapterItem
import li.etc.skycommons.view.DimenUtils
import image.ImageUrls

class HorizontalVideoStoryChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val coverImage: SimpleDraweeView = itemView.findViewById(R.id.image_view)
    private val selectedMark: View = itemView.findViewById(R.id.chapter_selected)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    private val titleView: TextView = itemView.findViewById(R.id.title)

    /**
     * Read from a dimension resource through the app context. It is used only to request a cover
     * image of matching size.
     */
    private val coverSize: Int = DimenUtils.getPixelSize(App.context, 2131165295)

    /**
     * Every view is set on each call, so a recycled row keeps nothing from the chapter it showed
     * before.
     */
    fun bind(bean: ChapterItem) {
        val storyComposite = bean.storyComposite
        val selected = bean.selected

        // The cover URL combines the chapter's detailCoverUuid with a size parameter built from
        // coverSize.
        val coverUrl = ImageUrls.getImageUrl(storyComposite.storyChapter.detailCoverUuid, ImageUrls.getSizeParam(coverSize))
        titleView.text = storyComposite.getStoryIndexTitle()

        val subTitle = storyComposite.storyChapter.title
        // A null or empty chapter title hides the subtitle row. Otherwise the row is shown, which
        // also restores it if a recycled row had it hidden.
        if (subTitle.isNullOrEmpty()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.text = subTitle
            subtitleView.visibility = View.VISIBLE
        }

        coverImage.setImageURI(coverUrl)
        selectedMark.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        fun create(parent: ViewGroup): HorizontalVideoStoryChapterViewHolder {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(2131559298, parent, false)
            return HorizontalVideoStoryChapterViewHolder(view)
        }
    }

}
