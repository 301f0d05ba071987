/*
 * Shows one fans badge image through Fresco, hidden when there is no url. The constructor fixes a
 * 3.5 width-to-height ratio and a click listener. bindBadge then sets visibility, loads the url
 * built for the 49dp badge height, and sets whether taps are accepted.
 */
package com.velvoto.crucio.ui.fresco

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl

import unnamed.ActionClickListener5
import unnamed.DimenUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder

class FansBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : SimpleDraweeView(context, attrs, defStyleAttr) {
    private val badgeHeight = DimenUtils.dpToPx(49)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        if (isInEditMode) {
            hierarchy.setBackgroundImage(ColorDrawable(0xff7b8fc2.toInt()))
            hierarchy.setActualImageScaleType(GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE)
        }

        setOnClickListener(ActionClickListener5(5))
        setAspectRatio(3.5f)
    }

    fun bindBadge(url: String?, clickable: Boolean) {
        if (url.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            val badgeUrl = ApiUrl.Image.buildUrlOn(url, badgeHeight)
            setImageURI(badgeUrl, context)
        }
        // This is set after the listener because setOnClickListener in init already marks the view
        // clickable. This line decides the final state on each bind.
        isClickable = clickable
    }
}
