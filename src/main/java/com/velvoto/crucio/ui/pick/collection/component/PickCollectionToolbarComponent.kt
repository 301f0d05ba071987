/*
 * Runs the top toolbar: back and share taps go to ToolbarCallback, and the background fades in as
 * the content scrolls. setToolbarBackground stores the colour and starts it fully transparent.
 * updateScrollAlpha then maps scrollY through ScrollHelper, whose offsets depend on the height
 * last passed to setToolbarHeight.
 */
package com.velvoto.crucio.ui.pick.collection.component

import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePickCollectionToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import screen.ScreenUtils

/**
 * 顶部的工具栏
 */
class PickCollectionToolbarComponent(private val callback: ToolbarCallback) :
    BaseContract.ComponentBinding<IncludePickCollectionToolbarBinding>() {

    /**
     * Stays 0 until setToolbarBackground is called, so scrolling before that sets a colour of 0 at
     * every alpha.
     */
    private var backgroundColor = 0
    private val scrollHelper = ScrollHelper()

    private fun onBackClick(view: View) {
        callback.getOnBackClick().invoke()
    }

    private fun onShareClick(view: View) {
        callback.getOnShareClick().invoke()
    }

    fun setToolbarBackground(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        binding.root.setBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, 0))
    }

    fun setToolbarHeight(minimumHeight: Int) {
        binding.root.apply {
            updateLayoutParams {
                this.height = minimumHeight
            }
        }
        // The fade range is measured relative to the toolbar's height, so it must be recomputed
        // whenever that height changes.
        scrollHelper.updateOffsets(minimumHeight)
    }

    /**
     * Scroll events can arrive while no binding is attached; those are ignored.
     */
    fun updateScrollAlpha(scrollY: Int) {
        if (!hasBinding()) {
            return
        }
        val progress = scrollHelper.getProgress(scrollY)
        // Example: a progress of 0.5 gives alpha 127, because the float is truncated by toInt.
        val alpha = (255f * progress).toInt()
        binding.root.setBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, alpha))
    }

    override fun bindView(binding: IncludePickCollectionToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.closeView.setOnClickListener { onBackClick(it) }
        binding.tipsView.setOnClickListener { onShareClick(it) }
    }

    private class ScrollHelper {
        private val maxHeight: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.pick_collection_toolbar_height_max)
        private val minHeight: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.pick_collection_toolbar_height_min)
        var fadeStart: Int = 0
        var fadeEnd: Int = 0

        init {
            // These starting offsets hold until setToolbarHeight supplies the real height.
            updateOffsets(DimenUtils.getWidth(App.getContext()))
        }

        /**
         * Example: minHeight 200, maxHeight 400 and a toolbar of 100 give fadeStart 100 and
         * fadeEnd 300, so scrollY 200 returns 0.5. If the two offsets are equal, the division
         * branch is never reached.
         */
        fun getProgress(scrollY: Int): Float {
            if (scrollY < fadeStart) {
                return 0f
            }
            if (scrollY < fadeEnd) {
                return (scrollY - fadeStart).toFloat() / (fadeEnd - fadeStart)
            }
            return 1f
        }

        fun updateOffsets(toolbarHeight: Int) {
            fadeStart = minHeight - toolbarHeight
            fadeEnd = maxHeight - toolbarHeight
        }
    }

    interface ToolbarCallback {
        fun getOnBackClick(): () -> Unit
        fun getOnShareClick(): () -> Unit
    }
}
