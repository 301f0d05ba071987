package com.velvoto.crucio.feature.comment2.story_dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogCommentAdGmBinding
import com.velvoto.theme.R
import unnamed.DimenUtils
import unnamed.PlaceholderDrawables

/**
 * sideMargin is fixed at 110dp. maxWidth, imageHeight and imageWidth start at the wide-layout
 * values and are overwritten on every ad bind.
 */
class DialogCommentAdGM2ViewHolder(val binding: ItemDialogCommentAdGmBinding) : RecyclerView.ViewHolder(binding.root) {
    val sideMargin = DimenUtils.dpToPx(110)
    var maxWidth = DimenUtils.dpToPx(480) - sideMargin
    var imageHeight = (maxWidth / 1.78f).toInt()
    val imageSize = DimenUtils.dpToPx(30)
    var imageWidth = -1

    init {
        // The description background is built once per holder, with alpha 178 on black, which is
        // about 70% opacity.
        binding.descriptionView.background = PlaceholderDrawables.createPlaceholder(ColorUtils.setAlphaComponent(Color.BLACK, 178))
    }

    /**
     * Re-applies theme colors to the title, close button and card so a restyle payload updates the
     * appearance without rebinding the ad.
     */
    fun resetStyle() {
        binding.titleView.refreshStyle()
        binding.closeView.refreshState()
        binding.cardLayout.setCardColors(R.color.fade_black_5_daynight_10, R.color.fade_black_10_daynight)
        ImageViewCompat.setImageTintList(
            binding.closeView,
            ContextCompat.getColorStateList(binding.closeView.context, R.color.fade_black_20_daynight)
        )
    }

    companion object {
        fun create(parent: ViewGroup): DialogCommentAdGM2ViewHolder {
            return DialogCommentAdGM2ViewHolder(
                ItemDialogCommentAdGmBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
