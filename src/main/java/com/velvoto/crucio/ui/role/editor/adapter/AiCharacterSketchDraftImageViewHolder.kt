/*
 * Shows one finished draft sketch as a list row and passes a preview request back to the adapter's
 * listener. bind builds two resized URLs from the draft's image URL. The larger one is displayed,
 * and both go into a LargeImageInfo when the row is tapped. updateSelection is separate from bind,
 * so the caller applies the width and outline after binding or whenever the selection moves.
 */
package com.velvoto.crucio.ui.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterSketchDraftImageBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import li.etc.skycommons.view.ViewUtil2
import me.relex.largeimage.LargeImageInfo
import sketch.AiCharacterSketchModel
import unnamed.DimensionUtils

class AiCharacterSketchDraftImageViewHolder(private val binding: ItemAiCharacterSketchDraftImageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The thumbnail and large sizes share one source URL and differ only in the size passed to
     * resize.
     */
    private val thumbSize = DimensionUtils.dpToPx(112)
    private val largeSize = DimensionUtils.dpToPx(480)

    /**
     * A selected row is 6 dp wider than an unselected one (112 versus 106).
     */
    private val selectedWidth = DimensionUtils.dpToPx(112)
    private val unselectedWidth = DimensionUtils.dpToPx(106)

    fun updateSelection(selected: Boolean) {
        ViewUtil2.setWidth(binding.contentLayout, if (selected) selectedWidth else unselectedWidth)

        // A color of 0 is fully transparent in ARGB, so unselected rows keep the stroke call but
        // show no outline.
        binding.viewGroup.setStrokeWidthAndColor(0, color = if (selected) 0xFF45DDEA.toInt() else 0)
    }

    fun bind(model: AiCharacterSketchModel.Draft, itemCallback: AiCharacterSketchAdapter.SketchActionListener?) {
        val url = model.getImageUrl()

        val thumbUrl = ApiUrl.Image.resize(url, thumbSize)
        val largeUrl = ApiUrl.Image.resize(url, largeSize)

        binding.imageView.setImageURI(largeUrl)

        // The listener captures the URLs from this bind call, so a rebind replaces it; with a null
        // callback a tap does nothing.
        binding.clickView.setOnClickListener {
            val largeImageInfo = LargeImageInfo.Builder().apply {
                setThumbnailUrl(thumbUrl)
                setImageUrl(largeUrl)
                setTargetView(binding.imageView)
            }.build()

            itemCallback?.onPreview(largeImageInfo)
        }
    }

    companion object DraftImageViewHolderFactory {
        fun create(parent: ViewGroup): AiCharacterSketchDraftImageViewHolder {
            val binding = ItemAiCharacterSketchDraftImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiCharacterSketchDraftImageViewHolder(binding)
        }
    }
}
