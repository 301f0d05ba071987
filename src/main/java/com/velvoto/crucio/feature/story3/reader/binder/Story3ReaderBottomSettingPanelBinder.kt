/*
 * Hosts the reader's bottom setting panel: onBind binds four section binders (bubble, app theme,
 * color style, read mode) into their layouts, and their clicks reach one SettingPanelCallback,
 * either directly or through small private methods. The binder also sizes the panel: measureHeight
 * gives its natural height, which callers can pass to setPanelHeight, and requestMeasure
 * re-measures it after a post while the panel is showing. Any running heightAnimator is cancelled
 * on unbind.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingPanelBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import unnamed.BindingDispatcher
import unnamed.DimenUtils
import unnamed.SettingPanelCallback
import unnamed.ViewBindingAction

class Story3ReaderBottomSettingPanelBinder(
    val callback: SettingPanelCallback
) : BaseBinder<IncludeStory3ReaderBottomSettingPanelBinding>() {

    private companion object {
        private const val UNSET = 0
    }

    var heightAnimator: ValueAnimator? = null

    private val bubbleBinder = Story3SettingBubbleSectionBinder(::changeBubbleStyle)

    private val appThemeBinder = Story3SettingAppThemeSectionBinder()

    private val colorStyleBinder = Story3SettingColorStyleSectionBinder(
        ::onColorStyleClick,
        callback::onImageStyleSetupClick
    )

    /**
     * Read-mode clicks go straight to the callback; auto-read clicks go through onAutoReadClick,
     * which also closes the panel.
     */
    private val readModeBinder = Story3SettingReadModeSectionBinder(
        callback::onReadModeClick,
        ::onAutoReadClick
    )

    override fun onBound() {
        binding?.bindViews()
        // The close view hides the panel through the callback (BindingDispatcher 0x11).
        binding?.let { BindingDispatcher(this, 0x11).invoke(it) }
    }

    override fun onUnbound() {
        heightAnimator?.cancel()
    }

    /**
     * All four sections share the panel's lifecycle owner.
     */
    override fun onBind(
        lifecycleOwner: LifecycleOwner,
        binding: IncludeStory3ReaderBottomSettingPanelBinding
    ) {
        bubbleBinder.bind(lifecycleOwner, binding.bubbleLayout)
        appThemeBinder.bind(lifecycleOwner, binding.appThemeLayout)
        colorStyleBinder.bind(lifecycleOwner, binding.colorStyleLayout)
        readModeBinder.bind(lifecycleOwner, binding.readModeLayout)
    }

    fun setPanelHeight(height: Int) {
        binding?.root?.updateLayoutParams {
            this.height = height
        }
    }

    /**
     * Uses the root's laid-out width, or the screen width while that is still 0 (not yet laid
     * out); height is UNSPECIFIED so the result is the full content height. Returns 0 while
     * unbound.
     */
    fun measureHeight(): Int = binding?.run {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            if (root.width > 0) root.width else DimenUtils.getScreenSize(root.context).width,
            View.MeasureSpec.EXACTLY
        )
        root.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
        root.measuredHeight
    } ?: 0

    /** The panel's natural height (measureHeight), under the name the bottom bar's collector calls. */
    fun getContentHeight(): Int = measureHeight()

    /** Animates the panel from its height to [height] (ViewBindingAction 14). */
    fun animateHeight(height: Int) {
        binding?.let { ViewBindingAction(height, this, 14).invoke(it) }
    }

    fun requestMeasure() {
        // Does nothing while the callback reports the panel as not showing.
        if (!callback.isPanelShowing) return
        binding?.root?.post {
            // The binding is read again inside the posted block because the panel may have been
            // unbound before it runs.
            val root = binding?.root ?: return@post
            root.requestLayout()
            root.measure(
                View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
        }
    }

    fun applyPanelPadding(bottom: Int) {
        binding?.apply {
            // Top padding is reset to 0 on every call; only the bottom value varies.
            root.updatePadding(top = 0, bottom = bottom)
        }
    }

    private fun changeBubbleStyle(style: Int) {
        callback.onBubbleStyleChanged(style)
    }

    private fun onColorStyleClick(style: Story3ColorStyle) {
        callback.onColorStyleChanged(style)
    }

    private fun onAutoReadClick() {
        // Toggle first, then hide, so the auto-read change is requested before the panel closes.
        callback.toggleAutoRead()
        callback.hideSettingPanel()
    }

    private fun IncludeStory3ReaderBottomSettingPanelBinding.bindViews() {
        // Consume clicks on the panel so they don't reach the reader underneath
        root.setOnClickListener { }
    }
}
