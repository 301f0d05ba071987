package com.velvoto.crucio.feature.story3.detail.binder

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeStory3DetailHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.theme.R
import li.etc.skycommons.R.color
import unnamed.SwitchClickListener
import unnamed.CoverOutlineProvider
import unnamed.DimensionUtils
import unnamed.Story3DetailHeaderCallback

class Story3DetailHeaderBinder(val callback: Story3DetailHeaderCallback) : BaseBinder<IncludeStory3DetailHeaderBinding>() {
    val headerHeight: Int = DimensionUtils.dp(105)
    val radius: Float = DimensionUtils.getDimension(App.AppHolder.context, R.dimen.surface_radius_16)

    /** The width the cover image is requested at: the cover sits inside the header, so its height bounds it. */
    val coverWidth: Int = headerHeight

    /** Shows the collection's badge image, or hides the badge view when there is none. */
    fun setBadgeUrl(url: String?) {
        binding?.storyBadgeView?.apply {
            isVisible = !url.isNullOrEmpty()
            if (!url.isNullOrEmpty()) {
                setImageURI(url)
            }
        }
    }

    override fun onBound() {
        // Nothing is wired when the binding is still null at init.
        binding?.let { item ->
            // The listener works on the binding itself, not on the callback
            item.avatarListView.setOnClickListener(SwitchClickListener(item, 28.toByte()))
            item.coverView.apply {
                clipToOutline = true
                // The fade colour is set before clipping and elevation take effect, so the cover
                // shows it while empty.
                hierarchy.setBackgroundImage(ColorDrawable(ContextCompat.getColor(context, color.fade_white_10)))
                // The outline provider gets this binder, so the cover clip depends on values held
                // here such as radius.
                outlineProvider = CoverOutlineProvider(this, this@Story3DetailHeaderBinder)
                elevation = DimensionUtils.dpFloat(10f)
            }
        }
    }
}
