package com.velvoto.crucio.feature.story3.reader.binder

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeStory3AutoReadPanelBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.StateListener3

class Story3AutoReadPanelBinder(
    private val callback: StateListener3
) : BaseBinder<IncludeStory3AutoReadPanelBinding>() {

    companion object {
        private val SPEEDS = arrayOf("0.5", "1.0", "1.5", "2.0", "2.5")
    }

    var speedVisible: Boolean? = null
    var autoReadVisible: Boolean? = null
    @JvmField var speedIndex: Int = -1
    var panelFlag: Boolean? = null

    override fun onBound() {
        binding?.bindViews(this)
    }

    fun setSpeedIndex(index: Int) {
        // Out-of-range input is clamped, so an unknown speed (indexOf returns -1) shows "0.5" and
        // 7 shows "2.5".
        val newIndex = index.coerceIn(0, SPEEDS.lastIndex)
        if (speedIndex == newIndex) return

        // -1 marks "never set", so the first call applies without animation.
        val hadPrevious = speedIndex != -1
        speedIndex = newIndex
        binding?.applySpeedChange(newIndex, hadPrevious)
    }

    fun setAutoReadVisible(visible: Boolean) {
        // Null means never applied; the first call sets the reconnect offset directly instead of
        // animating.
        if (autoReadVisible == visible) return

        val hadPrevious = autoReadVisible != null
        binding?.applyAutoReadVisibility(visible, hadPrevious)
        autoReadVisible = visible
    }

    fun setSpeedVisible(visible: Boolean) {
        if (speedVisible == visible) return

        val hadPrevious = speedVisible != null
        binding?.applySpeedVisibility(visible, hadPrevious)
        speedVisible = visible
    }

    private fun IncludeStory3AutoReadPanelBinding.bindViews(owner: Story3AutoReadPanelBinder) {
        autoReadView.setOnClickListener {
            // Selection reflects the state after the click, so it is read from the callback before
            // onClickAutoRead toggles it.
            val panelOpening = !owner.callback.getPanelState()
            autoReadView.isSelected = panelOpening
            owner.callback.onClickAutoRead()
        }

        speedView.setOnClickListener {
            val speed = owner.callback.onClickAutoReadSpeed()
            // The callback's returned string must match an entry of SPEEDS exactly; anything else
            // clamps to index 0.
            val speedIndex = SPEEDS.indexOf(speed)
            owner.setSpeedIndex(speedIndex)
        }

        reconnectView.setOnClickListener {
            owner.callback.onClickReconnect()
        }
    }

    private fun IncludeStory3AutoReadPanelBinding.applySpeedChange(index: Int, animate: Boolean) {
        speedView.text = SPEEDS[index]
    }

    private fun IncludeStory3AutoReadPanelBinding.applyAutoReadVisibility(visible: Boolean, animate: Boolean) {
        autoReadView.isVisible = visible
        // Pushes the reconnect button 96dp down while the auto-read button is visible, and
        // restores it when hidden.
        val reconnectTranslationY = if (visible) DimenUtils.dpToPx(96).toFloat() else 0f

        if (animate) {
            // Starts from the current translation, so a toggle during a running animation
            // continues from where it is.
            ValueAnimator.ofFloat(reconnectView.translationY, reconnectTranslationY).apply {
                addUpdateListener {
                    reconnectView.translationY = it.animatedValue as Float
                }
                start()
            }
        } else {
            reconnectView.translationY = reconnectTranslationY
        }
    }

    private fun IncludeStory3AutoReadPanelBinding.applySpeedVisibility(visible: Boolean, animate: Boolean) {
        speedView.isVisible = visible
    }
}
