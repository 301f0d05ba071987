/*
 * Holds an ad item's binding and its sizes: 352 dp wide, with the height derived from a 1.78
 * ratio, and a translucent black placeholder behind the description view.
 */
package com.velvoto.crucio.feature.moment.adapter.tags.viewholder

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAlneDexAdGmBinding
import unnamed.DimenUtils
import unnamed.PlaceholderDrawables

class AlneDexAdGM2ViewHolder(val binding: ItemAlneDexAdGmBinding) : RecyclerView.ViewHolder(binding.rootView) {

    var itemWidth: Int = DimenUtils.dpToPx(352)

    /**
     * Truncated toward zero: a 352 px width gives 352 / 1.78 = 197.75, stored as 197.
     */
    var itemHeight: Int = (itemWidth / 1.78f).toInt()

    /** The ad container's width: the item width on wide windows, MATCH_PARENT on narrow ones. */
    var containerWidth: Int = itemWidth

    var currentPosition = RecyclerView.NO_POSITION

    val avatarSize: Int = binding.rootView.context.resources.getDimensionPixelSize(R.dimen.user_avatar_size_40)

    init {
        // Alpha 178 of 255 on black makes the placeholder partly see-through.
        binding.adDescView.background = PlaceholderDrawables.createPlaceholder(ColorUtils.setAlphaComponent(Color.BLACK, 178))
    }

    companion object
}
