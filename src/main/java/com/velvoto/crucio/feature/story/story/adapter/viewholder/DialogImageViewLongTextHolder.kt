/*
 * Holds the image view of a long-text dialog row, found by id. Construction fails if the item view
 * has no R.id.image_view, because the field is declared non-null.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import unnamed.DimenUtils

class DialogImageViewLongTextHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val imageWidth = DimenUtils.dpToPx(340)
    val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)

    companion object
}
