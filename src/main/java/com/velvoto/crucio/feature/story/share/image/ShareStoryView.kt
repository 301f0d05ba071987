package com.velvoto.crucio.feature.story.share.image

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DimenUtils
import unnamed.StoryComposite

/**
 * The story card of the share screen (drawn into the share image): the collection cover, its name
 * and the story's authors.
 */
class ShareStoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val coverSize = DimenUtils.dpToPx(120)
    private val coverView = SimpleDraweeView(context)
    private val titleView = TextView(context)
    private val authorView = TextView(context)

    /** The card's last line: the short share image pins it to its bottom edge. */
    val bottomView: TextView
        get() = authorView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(coverView, LayoutParams(coverSize, coverSize))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(authorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setStoryInfo(story: StoryComposite) {
        coverView.setImageURI(ApiUrl.Image.buildUrlOn(story.collection.coverUuid, coverSize))
        titleView.text = story.collection.name
        authorView.text = story.getAuthorText()
    }
}
