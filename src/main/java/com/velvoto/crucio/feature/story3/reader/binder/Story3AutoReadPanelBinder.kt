/*
 * Binds the auto-read panel: play, speed and exit clicks go to a StateListener3, and the setters
 * keep the last applied speed index and visibilities so views change only when a value actually
 * changes. Each setter treats its starting value (-1 or null) as never applied and passes whether
 * a previous value existed as the animate flag; the auto-read visibility uses it to slide the exit
 * view only on later changes. View work goes through the nullable binding, so calls made while
 * unbound still store the value but touch no views.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeStory3AutoReadPanelBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.StateListener3

class Story3AutoReadPanelBinder(
    val callback: StateListener3
) : BaseBinder<IncludeStory3AutoReadPanelBinding>() {

    companion object {
        /**
         * Labels written to speedTextView; positions line up with speedButtons, so index 2 shows
         * 1.5.
         */
        private val SPEEDS = arrayOf("0.5", "1.0", "1.5", "2.0", "2.5")
    }

    var speedVisible: Boolean? = null
    var autoReadVisible: Boolean? = null
    /**
     * -1 means no speed has been applied yet; setSpeedIndex never stores it, since it always
     * clamps into 0..4.
     */
    @JvmField var speedIndex: Int = -1
    var panelFlag: Boolean? = null

    override fun onBound() {
        binding?.bindViews(this)
    }

    /**
     * Out-of-range input is clamped rather than rejected: 7 becomes 4 (2.5) and -3 becomes 0
     * (0.5).
     */
    fun setSpeedIndex(index: Int) {
        val newIndex = index.coerceIn(0, SPEEDS.lastIndex)
        if (speedIndex == newIndex) return

        val hadPrevious = speedIndex != -1
        speedIndex = newIndex
        binding?.applySpeedChange(newIndex, hadPrevious)
    }

    fun setAutoReadVisible(visible: Boolean) {
        if (autoReadVisible == visible) return

        // Read before autoReadVisible is updated below, so the very first call (from null) snaps
        // the exit view instead of animating.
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
        // The in-build panel: the play state button toggles auto read (StateListener3.onStart2), each
        // speed button picks its speed (onProgress with the speed index), exit stops it (onReset).
        playStateView.setOnClickListener {
            // Selection reflects the state after the click, so it is read before the toggle.
            val panelOpening = !playStateView.isSelected
            playStateView.isSelected = panelOpening
            owner.callback.onStart2()
        }

        speedButtons().forEachIndexed { index, button ->
            button.setOnClickListener {
                owner.setSpeedIndex(index)
                // onProgress fires on every click, even when setSpeedIndex returned early because
                // that speed was already selected.
                owner.callback.onProgress(index)
            }
        }

        exitView.setOnClickListener {
            owner.callback.onReset()
        }
    }

    /** The speed buttons in the order of SPEEDS (0.5, 1.0, 1.5, 2.0, 2.5). */
    private fun IncludeStory3AutoReadPanelBinding.speedButtons() =
        listOf(speed05xView, speed1xView, speed15xView, speed2xView, speed25xView)

    private fun IncludeStory3AutoReadPanelBinding.applySpeedChange(index: Int, animate: Boolean) {
        speedTextView.text = SPEEDS[index]
        speedButtons().forEachIndexed { i, button -> button.isSelected = i == index }
    }

    private fun IncludeStory3AutoReadPanelBinding.applyAutoReadVisibility(visible: Boolean, animate: Boolean) {
        stateLayout.isVisible = visible
        // Brings the exit button in while the auto-read state is visible, and pushes it 96dp down
        // when hidden.
        val reconnectTranslationY = if (visible) 0f else DimenUtils.dpToPx(96).toFloat()

        // The animation starts from the exit view's current translationY, so it moves on from
        // wherever the view is now.
        if (animate) {
            ValueAnimator.ofFloat(exitView.translationY, reconnectTranslationY).apply {
                addUpdateListener {
                    exitView.translationY = it.animatedValue as Float
                }
                start()
            }
        } else {
            exitView.translationY = reconnectTranslationY
        }
    }

    private fun IncludeStory3AutoReadPanelBinding.applySpeedVisibility(visible: Boolean, animate: Boolean) {
        speedBarLayout.isVisible = visible
    }
}
