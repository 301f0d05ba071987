/*
 * Shows a dialog image in the long-text reader, sized to fit a width cap that depends on the
 * current window size. The create factory inflates the row; each bind first recomputes the cap,
 * then scales the image's own width and height to fit it. It then resizes the view, loads a URL
 * requested at the displayed width, sets a theme-colored placeholder, and wires the comment click
 * when comments are allowed.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import unnamed.AdapterCallback
import unnamed.UiHelper as ContextUtils
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.ViewUtils

class Story2ImageViewLongTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object Factory {
        /**
         * Inflates without attaching, so the RecyclerView can add the row itself.
         */
        fun create(parent: ViewGroup): Story2ImageViewLongTextHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemView = layoutInflater.inflate(R.layout.item_dialog_long_text_image, parent, false)
            return Story2ImageViewLongTextHolder(itemView)
        }

        /**
         * Reads bindingAdapterPosition when the click happens, so the position reported is the
         * current one, not the one at bind time.
         */
        private fun dispatchClick(adapterCallback: AdapterCallback?, composite: DialogComposite, holder: Story2ImageViewLongTextHolder, view: View) {
            adapterCallback?.onDialogCommentClick(composite, holder.bindingAdapterPosition)
        }
    }

    private val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)

    /**
     * Holds 340dp only until the first bind, since updateMaxWidth replaces it on every bind.
     */
    private var maxWidth: Int = DimenUtils.dpToPx(340)

    private fun updateMaxWidth() {
        itemView.apply {
            val windowMetrics = ViewUtils.getWindowSize(context)
            val displayMetrics = resources.displayMetrics
            val density = displayMetrics.density
            // The window metrics are in pixels, so they are divided by density to get the dp
            // values the size-class breakpoints use.
            val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(windowMetrics.width / density, windowMetrics.height / density)

            // Medium or wider windows keep a fixed 340dp cap. Narrower ones leave 140dp of margin:
            // a 1080px window at density 2.625 becomes 1080 − 368 = 712px.
            maxWidth = if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                DimenUtils.dpToPx(340)
            } else {
                windowMetrics.width - DimenUtils.dpToPx(140)
            }
        }
    }

    fun bind(asideItem: DialogItems.AsideItem, allowDialogComment: Boolean, adapterCallback: AdapterCallback?) {
        val composite = asideItem.composite
        val colorTheme = asideItem.colorTheme

        updateMaxWidth()

        // With no image, bind returns here, before the size, URL, placeholder or click listener
        // are changed.
        val image = composite.dialog?.image ?: return
        val wh = ContextUtils.computeFitSize(image.width, image.height, maxWidth)

        val lp = imageView.layoutParams
        // wh holds width then height; setting the params only when they differ avoids a new layout
        // pass for every recycled row that already has the right size.
        if (lp.width != wh[0] || lp.height != wh[1]) {
            imageView.updateLayoutParams {
                width = wh[0]
                height = wh[1]
            }
        }

        // Asks for no more pixels than the source has, nor more than the displayed width.
        val imageUrl = ApiUrl.Image.imageUrl(image.uuid, image.width.coerceAtMost(wh[0]))
        imageView.setImageURI(imageUrl, imageView.context)

        val hierarchy = imageView.hierarchy
        val placeHolder = StoryResource2.BubbleColorResolver.getTextColor(imageView.context, colorTheme)
        hierarchy.setPlaceholderImage(ColorDrawable(placeHolder))

        if (allowDialogComment) {
            // Clearing the listener in the other branch stops a recycled view from keeping a click
            // set by an earlier bind.
            imageView.setOnClickListener { Story2ImageViewLongTextHolder.dispatchClick(adapterCallback, composite, this, it) }
        } else {
            imageView.setOnClickListener(null)
        }
    }
}
