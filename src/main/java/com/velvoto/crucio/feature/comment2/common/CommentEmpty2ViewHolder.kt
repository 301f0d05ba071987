/*
 * A bare view holder that wraps an item view and binds nothing.
 */
package com.velvoto.crucio.feature.comment2.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CommentEmpty2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object
}
