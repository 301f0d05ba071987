/*
 * Binds the reader's top toolbar. It fills the title and subtitle from the repository's story
 * data, draws a dark-to-clear gradient behind the bar, and forwards back and menu clicks to
 * ToolbarListener. applySystemInset moves a guideline so the content sits below the status bar.
 */
package com.velvoto.crucio.ui.ugc_aiif.reader.component

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAugcReaderToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.ugc_aiif.reader.AugcReaderRepository

/**
 * 顶部工具栏，包含返回按钮和标题等。
 */
class AugcReaderToolbarComponent(
    private val callback: ToolbarListener,
) : ComponentBinding<IncludeAugcReaderToolbarBinding>() {

    interface ToolbarListener {
        fun onBackClick()

        fun onMenuClick(anchorView: View)
    }

    fun updateInfo(repository: AugcReaderRepository) {
        val detailData = repository.detailData()
        val storyItem = repository.storyItem()

        requireBinding().titleView.text = storyItem.title()
        // A null takenDown counts as not taken down, so only an explicit true replaces the story
        // subtitle with the fixed label.
        if (detailData.story().takenDown == true) {
            requireBinding().subtitleView.text = "已下架"
        } else {
            requireBinding().subtitleView.text = storyItem.subtitle()
        }
    }

    override fun bindView(binding: IncludeAugcReaderToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // The gradient starts as black with alpha 204 of 255 at the top and fades to transparent
        // at the bottom.
        val alpha80 = ColorUtils.setAlphaComponent(Color.BLACK, 204)
        binding.toolbarBackgroundView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(alpha80, Color.TRANSPARENT)
        )

        binding.backView.setOnClickListener { callback.onBackClick() }
        // The clicked more view is passed on as the anchor.
        binding.moreView.setOnClickListener { v -> callback.onMenuClick(v) }
    }

    fun applySystemInset(systemInset: Insets) {
        // The guideline begin is set in pixels, matching the inset's top value.
        requireBinding().statusBarGuideline.setGuidelineBegin(systemInset.top)
    }
}
