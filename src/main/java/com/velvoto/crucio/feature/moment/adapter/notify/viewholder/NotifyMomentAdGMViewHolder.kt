/*
 * Holds the binding for an ad entry in the notification moment feed and works out its layout sizes
 * once, from dimension resources and fixed dp values.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentFeedAdGmBinding
import unnamed.DimenUtils
import unnamed.PlaceholderDrawables

class NotifyMomentAdGMViewHolder(val binding: ItemMomentFeedAdGmBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val contentLeft = binding.root.context.resources.getDimensionPixelSize(R.dimen.moment_content_left_margin) + DimenUtils.dp(58)
    /**
     * Width left for content inside a fixed 480dp span after the left offset.
     */
    var contentWidth = DimenUtils.dp(480) - contentLeft

    /**
     * Image height at a 1.78 width-to-height ratio, truncated by toInt; a 300px width gives 168px.
     */
    var imageHeight = (contentWidth / 1.78f).toInt()
    val avatarSize = binding.root.context.resources.getDimensionPixelSize(R.dimen.user_avatar_size_45)
    var currentIndex = -1

    init {
        // Alpha 178 of 255 makes the black placeholder about 70% opaque.
        binding.adDescView.background = PlaceholderDrawables.createPlaceholder(ColorUtils.setAlphaComponent(Color.BLACK, 178))
    }
}
