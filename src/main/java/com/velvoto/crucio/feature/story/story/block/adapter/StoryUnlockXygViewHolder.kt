/*
 * Binds a payment option on the general row layout, filling the title, the price, an optional
 * discount label and an optional struck-through original price. A Single shows only the price,
 * while a Batch derives its label and its original price from its discount percentage.
 */
package com.velvoto.crucio.feature.story.story.block.adapter

import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemStoryUnlockXygBinding
import java.text.DecimalFormat
import kotlin.math.roundToLong
import unnamed.ClickDispatcher3
import unnamed.DataCallback2 as DataCallback
import unnamed.PurchaseOption as PaymentItem
import unnamed.UnlockXygClickListener
import unnamed.dp
import unnamed.setVisibleText

class StoryUnlockXygViewHolder(private val binding: ItemStoryUnlockXygBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): StoryUnlockXygViewHolder {
            return StoryUnlockXygViewHolder(
                ItemStoryUnlockXygBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }

    /**
     * Runs once for each holder, not on each bind. It gives the label a red background with only
     * the top-right and bottom-left corners rounded by 10dp.
     */
    init {
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(0f)
            .setTopRightCornerSize(10f.dp)
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(10f.dp)
            .build()

        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(0xFFE65449.toInt())
        }

        binding.labelView.background = materialShapeDrawable
    }

    fun bind(paymentItem: PaymentItem, listener: DataCallback?) {
        when (paymentItem) {
            is PaymentItem.Single -> {
                binding.titleView.text = "本话"
                binding.textView.text = "${paymentItem.xyg}"
                // The label and subtitle are hidden here because a recycled holder may still show
                // them from an earlier Batch bind.
                binding.labelView.isVisible = false
                binding.subtitleView.isVisible = false

                binding.root.setOnClickListener(UnlockXygClickListener(listener, paymentItem, 1))
            }

            is PaymentItem.Batch -> {
                binding.titleView.text = "后${paymentItem.storyCount}话"
                binding.textView.text = "${paymentItem.xyg}"

                val discount = paymentItem.discount

                // A discount of 0 or 100 gives no label. Otherwise a discount of 25 gives (100 -
                // 25) / 10 = 7.5, shown as "7.5折", and a discount of 20 gives "8折" because the
                // pattern drops trailing zeros.
                val discountText = when (discount) {
                    0, 100 -> null
                    else -> DecimalFormat("#.##").format((100 - discount) / 10f) + "折"
                }

                if (!discountText.isNullOrEmpty()) {
                    setVisibleText(binding.labelView, 0, discountText)
                } else {
                    binding.labelView.isVisible = false
                }

                // Divides the paid amount by the fraction that remains after the discount: xyg 80
                // with a discount of 20 gives 80 / 0.8 = 100, which is shown struck through. A
                // negative discount gives no original price here, although it still gets a label
                // above.
                val originalXyg = when {
                    discount <= 0 || discount == 100 -> null
                    else -> (paymentItem.xyg / ((100 - discount) / 100f)).roundToLong()
                }

                if (originalXyg != null) {
                    binding.subtitleView.isVisible = true
                    binding.subtitleView.text = buildSpannedString {
                        inSpans(StrikethroughSpan()) {
                            append("$originalXyg")
                        }
                    }
                } else {
                    binding.subtitleView.isVisible = false
                }

                // Unlike the Single branch, this click goes through ClickDispatcher3 with the flag
                // 8.
                binding.root.setOnClickListener(ClickDispatcher3(listener, paymentItem, 8))
            }
        }
    }
}
