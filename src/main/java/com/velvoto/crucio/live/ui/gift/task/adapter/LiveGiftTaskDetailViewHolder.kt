/*
 * Draws one gift task row with the gift image, name, price and a received/required counter, plus a
 * send button that passes the gift uuid to the callback. A completed task shows required/required
 * painted with a vertical gradient shader. Otherwise the counter is a two-span styled string from
 * buildCountText, which the page list row also reuses with its own text size.
 */
package com.velvoto.crucio.live.ui.gift.task.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveGiftTaskDetailBinding
import density.DensityUtils as DimenUtils
import kotlin.math.min
import image.ImageUrls
import rb.GiftTask

class LiveGiftTaskDetailViewHolder(private val binding: ItemLiveGiftTaskDetailBinding) : RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DimenUtils.dpToPx(70)

    fun bind(giftTask: GiftTask, onSendGiftClickListener: (giftUuid: String) -> Unit) {
        val gift = giftTask.gift
        binding.imageView.setImageURI(ImageUrls.buildImageUrl(gift.imageUuid, imageSize))
        binding.nameView.text = gift.name
        binding.priceView.text = gift.price.toString()

        val requiredCount = giftTask.requiredCount
        // Caps the shown count at the target, so 7 received of 5 required shows 5.
        val receivedCount = min(requiredCount, giftTask.receivedCount)
        binding.countView.apply {
            if (giftTask.isCompleted) {
                // The gradient runs top to bottom over 20dp and clamps past that height.
                paint.shader = LinearGradient(
                    0F, 0F, 0F, DimenUtils.dpToPxFloat(20F),
                    0xFF45D4FB.toInt(), 0xFF9EFBD3.toInt(), Shader.TileMode.CLAMP
                )
                text = "${requiredCount}/${requiredCount}"
            } else {
                // Clears any gradient a recycled, completed row left on this view's paint, so
                // pending counts draw in their span colors.
                paint.shader = null
                text = buildCountText(receivedCount, requiredCount)
            }
        }

        binding.sendButton.setOnClickListener {
            onSendGiftClickListener.invoke(gift.uuid)
        }
    }

    companion object {
        fun create(parent: ViewGroup): LiveGiftTaskDetailViewHolder {
            val binding = ItemLiveGiftTaskDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveGiftTaskDetailViewHolder(binding)
        }

        /**
         * Builds text such as "3/10", where "3" and "/10" each get their own color and absolute
         * size. By default the received part is 16sp and the required part is 14sp, and callers
         * can override any argument by name.
         */
        fun buildCountText(
            receivedCount: Int,
            requiredCount: Int,
            @ColorInt receivedCountTextColor: Int = 0xFFFFDF70.toInt(),
            receivedCountTextSize: Int = DimenUtils.spToPx(16),
            @ColorInt requiredCountTextColor: Int = 0xFFFFFFFF.toInt(),
            requiredCountTextSize: Int = DimenUtils.spToPx(14),
        ) = buildSpannedString {
            inSpans(
                ForegroundColorSpan(receivedCountTextColor),
                AbsoluteSizeSpan(receivedCountTextSize),
            ) { append(receivedCount.toString()) }

            inSpans(
                ForegroundColorSpan(requiredCountTextColor),
                AbsoluteSizeSpan(requiredCountTextSize),
            ) { append("/${requiredCount}") }
        }
    }
}
