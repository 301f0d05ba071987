/*
 * Inflates and fills one batch-unlock row. The title shows the unlock count in a highlight color
 * between a fixed prefix and suffix. The button shows the two prices, where only the discount
 * price is shrunk, recolored and struck through, followed by item.title() drawn with a
 * RoundBackgroundSpan. Tapping unlockView passes the bound item to the callback given to bind.
 */
package com.velvoto.crucio.ui.story.story.batchunlock.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryBatchUnlockBinding
import com.velvoto.crucio.view.widget.RoundBackgroundSpan
import unnamed.dp
import dimension.dpFloat
import shape.ShapeSpan
import unnamed.BatchUnlockBean

class StoryBatchUnlockViewHolder(val binding: ItemStoryBatchUnlockBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(viewGroup: ViewGroup): StoryBatchUnlockViewHolder {
            return StoryBatchUnlockViewHolder(
                ItemStoryBatchUnlockBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )
        }
    }

    /**
     * All text is rebuilt on every bind, so a recycled holder never keeps an earlier item's spans.
     */
    fun bind(item: BatchUnlockBean, unlockListener: ((BatchUnlockBean) -> Unit)?) {
        with(binding.titleView) {
            val title = SpannableStringBuilder().apply {
                append("永久解锁后续")

                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.pinkA81)
                )

                // The span covers only the count digits. With a count of 5 the color applies to
                // the one character after the prefix, and the suffix stays uncolored.
                val start = length
                append(item.count.toString())
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                append("话")
            }.let {
                // Copies the builder into an immutable SpannedString before it is assigned to the
                // view.
                SpannedString(it)
            }

            text = title
        }

        binding.unlockButton.apply {
            val buttonText = SpannableStringBuilder().apply {
                append(item.originalPrice.toString())
                append(" ")

                val originalPriceSizeSpan = RelativeSizeSpan(0.6f)
                // All three start offsets are taken after the price and the space have been
                // appended, so the spans begin at the discount price. For example, originalPrice
                // 100 and discountPrice 80 give "100 80", with the spans covering indices 4 to 6
                // only.
                val originalPriceSizeStart = length

                val originalPriceColor = ContextCompat.getColor(context, R.color.blueB01)
                val originalPriceColorStart = length
                val originalPriceColorSpan = ForegroundColorSpan(originalPriceColor)

                val originalPriceStrikeStart = length
                val originalPriceStrikeSpan = StrikethroughSpan()

                append(item.discountPrice.toString())
                // INCLUSIVE_EXCLUSIVE with an end at the current length means the two spaces
                // appended next are not covered.
                setSpan(originalPriceStrikeSpan, originalPriceStrikeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(originalPriceColorSpan, originalPriceColorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(originalPriceSizeSpan, originalPriceSizeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                append("  ")

                // Combines a white ShapeStyle with a 12dp radius and a redFF2
                // RoundBackgroundSpan.Style with a 9dp radius and a minimum size of 32dp by 18dp
                // into one span.
                val roundBackgroundSpan = ShapeSpan.ShapeStyle.Builder()
                    .setColor(Color.WHITE)
                    .setRadius(12.dpFloat)
                    .setVisible(true)
                    .build()
                    .let { shapeStyle ->
                        val style = RoundBackgroundSpan.Style.Builder()
                            .setColor(ContextCompat.getColor(context, R.color.redFF2))
                            .setRadius(9.dp)
                            .setMinWidth(32.dp)
                            .setMinHeight(18.dp)
                            .build()

                        RoundBackgroundSpan(shapeStyle, style)
                    }

                // Two spaces come before this offset, so the round background starts at
                // item.title() and covers the rest of the text.
                val titleStart = length
                append(item.title())
                setSpan(roundBackgroundSpan, titleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let {
                SpannedString(it)
            }

            text = buttonText
        }

        // The click is set on unlockView, not on unlockButton. Each bind replaces the previous
        // listener, so a recycled row reports only its current item.
        binding.unlockView.setOnClickListener {
            unlockListener?.invoke(item)
        }
    }
}
