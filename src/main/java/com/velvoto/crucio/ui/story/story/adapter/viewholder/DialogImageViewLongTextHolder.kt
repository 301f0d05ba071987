/*
 * Binds a dialog image in the long-text layout: it sizes the view from the image's dimensions,
 * loads the URL from ImageUrlBuilder, sets the placeholder and posts a DialogCommentEvent when the
 * image is tapped.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.events.DialogCommentEvent
import com.velvoto.crucio.instances.StoryResource
import unnamed.DialogComposite
import li.etc.skycommons.eventbus.EventBusHelper as EventSender
import app.image.ImageUrlBuilder
import imagesize.ImageSizeCalculator
import kotlin.jvm.JvmStatic

class DialogImageViewLongTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imageView: SimpleDraweeView = itemView.findViewById(R.id.content_image_view)

    fun bind(bean: DialogComposite) {
        // With no image, bind returns before any size, URL or click listener is set.
        val imageBean = bean.dialog?.image ?: return
        val size = ImageSizeCalculator.calcCoverSize(imageBean.width, imageBean.height)
        val layoutParams = imageView.layoutParams
        layoutParams.width = size[0]
        layoutParams.height = size[1]
        imageView.layoutParams = layoutParams
        imageView.setImageURI(
            ImageUrlBuilder.buildImageUrl(imageBean.uuid, ImageSizeCalculator.minDimension(imageBean.width, size[0])),
            imageView.context
        )
        imageView.hierarchy.setPlaceholderImage(StoryResource.StoryPlaceholderHolder.getPlaceholderRes())
        imageView.setOnClickListener {
            // adapterPosition is read when the click happens, not when the row is bound.
            EventSender.post(DialogCommentEvent(bean, adapterPosition))
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use create as a static method on the class.
         */
        @JvmStatic
        fun create(viewGroup: ViewGroup): DialogImageViewLongTextHolder {
            val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_dialog_image_view_long_text, viewGroup, false)
            return DialogImageViewLongTextHolder(itemView)
        }
    }
}
