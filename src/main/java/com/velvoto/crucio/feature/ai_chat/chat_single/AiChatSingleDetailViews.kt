package com.velvoto.crucio.feature.ai_chat.chat_single

import android.graphics.Rect
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

/** Sizes the page's background image to the header height until a video stretches it. */
class HeaderImageHelper(view: View, defaultHeight: Int) {
    init {
        view.updateLayoutParams { height = defaultHeight }
    }
}

/** Where the chat page keeps the message to come back to (the first one visible when it paused). */
object AiChatGuideHelper {
    @JvmStatic
    var targetMessageUuid: String? = null
}

/**
 * Tells [callback] whether the list has scrolled its content under [header] (true) or is back at
 * the top (false), on every scroll.
 */
fun RecyclerView.setScrollTopCallback(header: View, callback: (Boolean) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            callback(recyclerView.computeVerticalScrollOffset() > header.height)
        }
    })
}

/** Centres the view's content in [width]: half the extra width on each side, none when narrower. */
fun updatePadding(view: View, width: Int) {
    val extra = ((view.width - width) / 2).coerceAtLeast(0)
    view.setPadding(extra, view.paddingTop, extra, view.paddingBottom)
}

/** Space between the message rows while the background video shows. */
private class BackgroundSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, spacing)
    }
}

/** Gives the rows [spacing] px below each while the background video shows (once; a new spacing replaces it). */
fun setRecyclerViewDecorationForBackground(recyclerView: RecyclerView, spacing: Int) {
    resetRecyclerViewDecoration(recyclerView)
    recyclerView.addItemDecoration(BackgroundSpacingDecoration(spacing))
}

/** Removes the background spacing. */
fun resetRecyclerViewDecoration(recyclerView: RecyclerView) {
    for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
        if (recyclerView.getItemDecorationAt(i) is BackgroundSpacingDecoration) recyclerView.removeItemDecorationAt(i)
    }
}
