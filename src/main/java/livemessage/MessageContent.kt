package livemessage

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.facebook.widget.text.span.BetterImageSpan
import image.ImageUrls
import unnamed.User

/**
 * One piece of a live chat line. The chat view appends the pieces in order into a single span
 * text; names, links, actions and keywords become tappable spans.
 */
sealed class MessageContent {

    /** Text shown as it is. */
    class TextContent(val text: CharSequence) : MessageContent()

    /** Text shown as it is, without any style of its own. */
    class PlainContent(val text: String) : MessageContent()

    /** A user's name; tapping it hands the user on. */
    class MentionContent(val user: User) : MessageContent() {
        fun appendTo(builder: DraweeSpanStringBuilder, nameOf: (User) -> String, onClick: (User) -> Unit) {
            builder.append(clickable(nameOf(user), NAME_COLOR) { onClick(user) })
        }
    }

    /**
     * An inline image of [imageUuid]; a large one is drawn bigger by the chat view. Tapping it
     * hands on [link] when there is one.
     */
    class ImageContent(val imageUuid: String, val isLarge: Boolean = false, val link: String? = null) : MessageContent() {
        fun appendTo(builder: DraweeSpanStringBuilder, context: Context, size: Int, onClick: (String) -> Unit) {
            val url = ImageUrls.buildImageUrl(imageUuid, size)
            if (imageUuid.isEmpty() || url.isNullOrEmpty()) return
            val start = builder.length
            // The image span replaces a one-space placeholder.
            builder.append(" ")
            val controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).build()
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources).build()
            builder.setImageSpan(context, hierarchy, controller, start, size, size, false, BetterImageSpan.ALIGN_CENTER)
            val target = link
            if (!target.isNullOrEmpty()) {
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick(target)
                }, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /** A tappable action (such as following back) with the [action] the handler acts on. */
    class ActionContent(val text: String, val action: String) : MessageContent() {
        fun buildSpan(onClick: (ActionContent) -> Unit): CharSequence = clickable(text, ACTION_COLOR) { onClick(this) }
    }

    /**
     * A tapped quick reply of a chat line (an [ActionContent] whose action is "thanks" or
     * "welcome") with the user the line names, as the chat hands it to the streaming screen.
     */
    class Element(val type: String, val user: User) : MessageContent()

    /** A tappable keyword. */
    class KeywordContent(val keyword: String) : MessageContent() {
        fun buildSpan(onClick: (String) -> Unit): CharSequence = clickable(keyword, NAME_COLOR) { onClick(keyword) }
    }

    private companion object {
        val NAME_COLOR = Color.parseColor("#FFD27F")
        val ACTION_COLOR = Color.parseColor("#7FD3FF")

        fun clickable(text: String, color: Int, onClick: () -> Unit): CharSequence {
            return SpannableString(text).apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick()

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
