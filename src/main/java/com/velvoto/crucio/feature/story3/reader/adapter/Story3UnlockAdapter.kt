package com.velvoto.crucio.feature.story3.reader.adapter

import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3UnlockXygBinding
import com.velvoto.crucio.databinding.ItemStory3UnlockXygSingleBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import java.text.DecimalFormat
import kotlin.math.roundToLong
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.PurchaseItem
import unnamed.DimenUtils

/**
 * The story3 unlock products (this chapter, or the next N chapters at a discount) of the segment
 * footer and the block screen; the twin of the v1 StoryUnlockAdapter. A Single gets the wide single
 * layout only when it is the sole item.
 */
class Story3UnlockAdapter : SimpleDiffAdapter<PurchaseItem, RecyclerView.ViewHolder>() {
    /** Receives the tapped product. */
    @JvmField
    var onItemClickListener: ((PurchaseItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = when (differ.getItem(position)) {
        is PurchaseItem.Single -> if (differ.getSize() == 1) R.layout.item_story3_unlock_xyg_single else R.layout.item_story3_unlock_xyg
        is PurchaseItem.Batch -> R.layout.item_story3_unlock_xyg
        else -> R.layout.item_unsupported
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_story3_unlock_xyg_single -> Story3UnlockXygSingleViewHolder.create(parent)
        R.layout.item_story3_unlock_xyg -> Story3UnlockXygViewHolder.create(parent)
        else -> UnsupportedViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.getItem(position) ?: return
        when (holder) {
            is Story3UnlockXygSingleViewHolder -> holder.bind(item as PurchaseItem.Single, onItemClickListener)
            is Story3UnlockXygViewHolder -> holder.bind(item, onItemClickListener)
        }
    }
}

class Story3UnlockXygViewHolder(private val binding: ItemStory3UnlockXygBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Discount label: only the top-right and bottom-left corners are rounded, by 10dp.
        binding.labelView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(0f)
                .setTopRightCornerSize(DimenUtils.dpToPxF(10f))
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(DimenUtils.dpToPxF(10f))
                .build()
        ).apply { setTint(0xFFE65449.toInt()) }
    }

    fun bind(item: PurchaseItem, listener: ((PurchaseItem) -> Unit)?) {
        when (item) {
            is PurchaseItem.Single -> {
                binding.titleView.text = "本话"
                binding.textView.text = "${item.xyg}"
                binding.labelView.isVisible = false
                binding.subtitleView.isVisible = false
            }

            is PurchaseItem.Batch -> {
                binding.titleView.text = "后${item.storyCount}话"
                binding.textView.text = "${item.xyg}"
                // discount is the percentage off (80 shows "2折", the price paid); 0 and 100 show no label, as in v1.
                val discount = item.discount
                val discountText = if (discount == 0 || discount == 100) null else DecimalFormat("#.##").format((100 - discount) / 10f) + "折"
                binding.labelView.isVisible = !discountText.isNullOrEmpty()
                binding.labelView.text = discountText
                val originalXyg = if (discount <= 0 || discount == 100) null else (item.xyg / ((100 - discount) / 100f)).roundToLong()
                binding.subtitleView.isVisible = originalXyg != null
                if (originalXyg != null) {
                    binding.subtitleView.text = buildSpannedString { inSpans(StrikethroughSpan()) { append("$originalXyg") } }
                }
            }
        }
        binding.root.setOnClickListener { listener?.invoke(item) }
    }

    companion object {
        fun create(parent: ViewGroup) = Story3UnlockXygViewHolder(
            ItemStory3UnlockXygBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }
}

class Story3UnlockXygSingleViewHolder(private val binding: ItemStory3UnlockXygSingleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: PurchaseItem.Single, listener: ((PurchaseItem) -> Unit)?) {
        binding.textView.text = "${item.xyg} 购买"
        binding.root.setOnClickListener { listener?.invoke(item) }
    }

    companion object {
        fun create(parent: ViewGroup) = Story3UnlockXygSingleViewHolder(
            ItemStory3UnlockXygSingleBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }
}
