/*
 * Row holder shared by Xyg batch options and by Single options in lists with more than one item.
 * The label background shape is built once when the holder is created, so the bind methods only
 * set text, visibility and click listeners. Because holders are recycled, every bind sets the
 * label and subtitle visibility explicitly, so the state of a previous item does not carry over.
 */
package com.velvoto.crucio.ui.story.story.block.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemStoryUnlockXygBinding
import model.StoryUnlockModel
import util.dp
import unnamed.dp

class StoryUnlockXygViewHolder(val binding: ItemStoryUnlockXygBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Rounds only the top-right and bottom-left corners, by 10f.dp each. The other two corners
        // stay square.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(0f)
            .setTopRightCornerSize(10f.dp)
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(10f.dp)
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            // The tint colours the shape drawable, which becomes the label's background.
            setTint(0xffe65449.toInt())
        }

        binding.labelView.background = shapeDrawable
    }

    fun bindXyg(batch: StoryUnlockModel.Xyg, callback: StoryUnlockAdapter.StoryUnlockCallback?) {
        // The batch count is placed inside fixed text.
        binding.hintText.text = "后${batch.count}话"
        binding.secondaryButton.text = batch.price.toString()

        val titleText = batch.label

        // A null or empty label hides the label view completely.
        if (!titleText.isNullOrEmpty()) {
            binding.labelView.visibility = View.VISIBLE
            binding.labelView.text = titleText
        } else {
            binding.labelView.visibility = View.GONE
        }

        // When an original price is present, it is shown struck through. When it is null, the
        // subtitle is hidden.
        batch.originalPrice?.let {
            binding.subtitleView.visibility = View.VISIBLE
            binding.subtitleView.text = SpannableStringBuilder()
                .apply {
                    // The builder is new, so start is 0 and the span covers exactly the appended
                    // price text.
                    val start = length
                    append(it.toString())
                    setSpan(StrikethroughSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                .let { spannableString -> SpannedString(spannableString) }
        } ?: run {
            binding.subtitleView.visibility = View.GONE
        }

        binding.root.setOnClickListener {
            callback?.onXygClick(batch)
        }
    }

    fun bindSingle(batch: StoryUnlockModel.Single, callback: StoryUnlockAdapter.StoryUnlockCallback?) {
        binding.hintText.text = "本话"
        binding.secondaryButton.text = batch.price.toString()

        // Single options have no label or subtitle. Hiding both clears any state left by an Xyg
        // item bound earlier to this recycled holder.
        binding.labelView.visibility = View.GONE
        binding.subtitleView.visibility = View.GONE

        binding.root.setOnClickListener {
            callback?.onSingleClick(batch)
        }
    }

    companion object {
        fun create(parent: ViewGroup) = StoryUnlockXygViewHolder(
            ItemStoryUnlockXygBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
