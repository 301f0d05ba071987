/*
 * Binds one AugcVoiceItem into a list row so that consecutive rows look like one rounded card. The
 * row's position and the total count pick the corner shape, and the divider is hidden on the last
 * row. The text fields come straight from the voice, and the introduction is removed from the
 * layout when it is empty. The selection mark compares voiceUuid with the selectedUuid the caller
 * passes in. The play button switches between the animated live icon and a static play icon based
 * on isPlaying. Every view is set on both branches, so a recycled row keeps nothing from its
 * previous item.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAugcVoiceBinding
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceItem
import unnamed.dp

class AugcVoiceViewHolder(private val binding: ItemAugcVoiceBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * These drawables live in the companion as shape templates; bind gives each row its own
         * drawable built from the chosen shape, so tint and bounds are per row.
         */
        private val topBackground = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(dp(12f))
                .setTopRightCornerSize(dp(12f))
                .setBottomLeftCornerSize(0f)
                .setBottomRightCornerSize(0f)
                .build()
        )

        private val bottomBackground = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(0f)
                .setTopRightCornerSize(0f)
                .setBottomLeftCornerSize(dp(12f))
                .setBottomRightCornerSize(dp(12f))
                .build()
        )

        private val middleBackground = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(0f)
                .build()
        )

        private val singleBackground = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(dp(12f))
                .build()
        )

        /**
         * attachToRoot is false because RecyclerView adds the row view itself.
         */
        fun create(parent: ViewGroup): AugcVoiceViewHolder = AugcVoiceViewHolder(ItemAugcVoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Built once per holder and reused on every bind; create can return null, hence the ?. calls
     * below.
     */
    private val liveIcon: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(binding.root.context, com.velvoto.crucio.R.drawable.ic_live_animated_20)

    fun bind(model: AugcVoiceItem, selectedUuid: String?, position: Int, total: Int) {
        val backgroundColor = ContextCompat.getColor(binding.root.context, com.velvoto.theme.R.color.theme_surface)

        // With total 3, position 0 gets top corners, 1 gets none and 2 gets bottom corners, while
        // a lone row (total 1) gets all four rounded.
        binding.root.background = MaterialShapeDrawable(when {
            total == 1 -> singleBackground
            position == 0 -> topBackground
            position + 1 == total -> bottomBackground
            else -> middleBackground
        }.shapeAppearanceModel).apply {
            setTint(backgroundColor)
            setPaintStyle(Paint.Style.FILL)
        }

        // No divider below the last item
        binding.divider.isVisible = position + 1 < total

        binding.nameView.text = model.voice.rawName

        binding.tagView.text = model.voice.tag
        binding.topVoiceView.text = model.voice.topVoiceUuid
        binding.peopleCountView.text = model.voice.voicePeopleCount

        val introduction = model.voice.introduction
        // Null and empty both hide the view, and isGone lets the row shrink rather than leave a
        // blank gap.
        if (!introduction.isNullOrEmpty()) {
            binding.introductionView.isVisible = true
            binding.introductionView.text = introduction
        } else {
            binding.introductionView.isGone = true
        }

        // Visibility is set on both outcomes, so a recycled row never keeps a stale selection
        // mark.
        binding.selectedView.isVisible = model.voice.voiceUuid == selectedUuid

        // Stopping before start makes the animation restart from its beginning on every bind, and
        // the accent tint marks the playing row.
        if (model.isPlaying) {
            ImageViewCompat.setImageTintList(binding.playView, ContextCompat.getColorStateList(binding.root.context, com.velvoto.theme.R.color.accent1_daynight))
            liveIcon?.stop()
            binding.playView.setImageDrawable(liveIcon)
            liveIcon?.start()
        } else {
            ImageViewCompat.setImageTintList(binding.playView, ContextCompat.getColorStateList(binding.root.context, com.velvoto.theme.R.color.theme_text_100))
            // The holder's own live icon is stopped so a recycled row no longer animates when it
            // shows the static play icon.
            liveIcon?.stop()
            binding.playView.setImageDrawable(ContextCompat.getDrawable(binding.root.context, com.velvoto.theme.R.drawable.ic_v5_play_fill_24))
        }
    }
}
