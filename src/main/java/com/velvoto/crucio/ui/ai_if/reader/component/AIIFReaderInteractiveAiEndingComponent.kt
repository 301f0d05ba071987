/*
 * Shows a bottom panel with a button that requests an AI-generated ending. bind(null) hides the
 * panel, and a non-null item shows it and wires the button to report that item's ending id to the
 * callback. bindView gives it a translucent black background with rounded top corners and starts
 * it hidden, so it appears only after a non-null bind.
 */
package com.velvoto.crucio.ui.ai_if.reader.component

import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiifReaderFooterAiEndingBinding
import com.velvoto.crucio.ui.ai_if.reader.adapter.AIIFFooterAiEndingAdapter
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DimensionUtils
import pd.AiEndingItem

class AIIFReaderInteractiveAiEndingComponent(private val callback: AIIFFooterAiEndingAdapter.Callback) : ComponentBinding<ItemAiifReaderFooterAiEndingBinding>() {
    /**
     * Every call replaces the button's listener, so a click always reports the most recently bound
     * item.
     */
    fun bind(item: AiEndingItem?) {
        if (item == null) {
            hide()
        } else {
            requireBinding().root.visibility = View.VISIBLE
            bindClick(item)
        }
    }

    fun hide() {
        requireBinding().root.visibility = View.GONE
    }

    private fun bindClick(item: AiEndingItem) {
        requireBinding().aiEndingButton.setOnClickListener {
            // The id is read at click time from the item captured when bind ran.
            callback.onAiEndingClick(item.ending().id())
        }
    }

    override fun bindView(binding: ItemAiifReaderFooterAiEndingBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        val r = DimensionUtils.dpToPxFloat(24F)
        val radiuses = ShapeAppearanceModel
            .builder()
            .setTopLeftCornerSize(r)
            .setTopRightCornerSize(r)
            .setBottomRightCornerSize(0F)
            .setBottomLeftCornerSize(0F)
            .build()
        binding.root.background = MaterialShapeDrawable(radiuses).apply {
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 0.8f.times(255).toInt()))
        }

        // Starts hidden, so the panel stays invisible until bind receives a non-null item.
        hide()
    }

    fun applySystemInset(systemInset: Insets) {
        // Only the bottom padding changes; for example, a 48 px inset raises the button 48 px
        // while the background still fills the inset area.
        requireBinding().root.updatePadding(bottom = systemInset.bottom)
    }
}
