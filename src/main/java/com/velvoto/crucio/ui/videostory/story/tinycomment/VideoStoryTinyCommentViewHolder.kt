/*
 * Binds one comment row. It loads the author's avatar at a size taken from a dimension resource
 * and fills the text view with the comment text. An unavailable comment shows a fixed string
 * resource instead, and a comment with an image gets a bracketed marker appended.
 */
package com.velvoto.crucio.ui.videostory.story.tinycomment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import image.ImageUrls
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.comment.CommentComposite
import li.etc.skycommons.view.DimenUtils

class VideoStoryTinyCommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imageView: SimpleDraweeView = itemView.findViewById(2131362117)
    private val contentView: TextView = itemView.findViewById(R.id.content_view)

    /**
     * Read once per holder and used as the size parameter of the avatar URL.
     */
    private val avatarSize: Int = DimenUtils.getPixelSize(itemView.context, 2131166299)

    fun bind(commentComposite: CommentComposite) {
        imageView.setImageURI(ImageUrls.getAvatarUrl(commentComposite.user.avatarUuid, ImageUrls.getSizeParam(avatarSize)))

        val sb = StringBuilder()
        val comment = commentComposite.comment
        if (comment.available) {
            sb.append(comment.text)
            if (comment.image != null) {
                // With no text the marker stands alone; with the text "hi" the row reads "hi",
                // then two spaces, then the marker.
                if (comment.text.isNullOrEmpty()) {
                    sb.append("[图片]")
                } else {
                    sb.append("  ").append("[图片]")
                }
            }
        } else {
            sb.append(App.context.getString(2131886390));
        }

        contentView.text = sb.toString()
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): VideoStoryTinyCommentViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(2131559310, parent, false)
            return VideoStoryTinyCommentViewHolder(view)
        }
    }
}
