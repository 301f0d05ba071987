/*
 * Drives the read mode panel. It switches between read mode values 1 and 2 in the view model and
 * moves a mode indicator under the selected option by rewriting its constraints. The auto-read
 * button closes the panel through the owner's dismiss listener and then sends an auto-read event.
 * `bindComponent` has to run before any other method, because it sets the binding and the view
 * model.
 */
package com.velvoto.crucio.ui.story.story.component

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryBottomReadModeBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.story.StoryViewModel

class StoryBottomBarReadModeComponent(
    private val dismissListener: () -> Unit
) : BaseContract.ComponentBinding<IncludeStoryBottomReadModeBinding>() {
    lateinit var storyViewModel: StoryViewModel

    /**
     * Read mode 1 becomes 2, and any other value becomes 1. This does not move the indicator
     * itself; `updateLayout` does that.
     */
    fun onReadModeToggleClick(view: View) {
        // Read modes are 1 and 2; switch to the other one
        val newMode = if (storyViewModel.readMode == 1) {
            2
        } else {
            1
        }
        storyViewModel.toggleReadMode(newMode)
    }

    /**
     * The owner's dismiss listener runs first, then the view model gets
     * `toggleAutoReadEvent(true)`.
     */
    fun onDismissClick(view: View) {
        dismissListener()
        storyViewModel.toggleAutoReadEvent(true)
    }

    fun applyTheme() {
        val context = binding.root.context
        binding.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.book_cover_placeholder_pinch_bg))
        binding.modeToggleLayout.b(R.color.book_cover_placeholder_mode_toggle_bg)
        // In a night color theme the indicator gets `color_tuhao`; otherwise it uses the current
        // theme's background color resource.
        val isNightPlaceholder = StoryResource.isNightColorTheme(StoryResource.getColorTheme())
        binding.modeIndicatorLayout.b(if (isNightPlaceholder) R.color.color_tuhao else StoryResource.ThemeColors.backgroundColorRes())
        binding.autoReadView.refreshState()
        binding.horizontalModeView.f()
        binding.verticalModeView.f()
    }

    /**
     * Read mode 1 is treated as horizontal and any other value as vertical. The delayed transition
     * has to begin before the constraints change, or the indicator jumps instead of animating.
     */
    fun updateLayout(applyTransition: Boolean = true) {
        val isHorizontal = storyViewModel.readMode == 1
        binding.horizontalModeView.isSelected = isHorizontal
        binding.verticalModeView.isSelected = !isHorizontal

        if (applyTransition) {
            val transition = AutoTransition()
            transition.duration = 200
            TransitionManager.beginDelayedTransition(binding.rootView, transition)
        }

        val targetId = if (isHorizontal) {
            R.id.layout_read_mode_toggle_horizontal
        } else {
            R.id.layout_read_mode_toggle_vertical
        }

        // Move the indicator under the selected mode
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootView)
        constraintSet.connect(binding.modeIndicatorLayout.id, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT)
        constraintSet.connect(binding.modeIndicatorLayout.id, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT)
        constraintSet.applyTo(binding.rootView)
    }

    private fun bindListeners() {
        binding.modeToggleLayout.setOnClickListener(this::onReadModeToggleClick)
        binding.autoReadView.setOnClickListener(this::onDismissClick)
    }

    fun bindComponent(binding: IncludeStoryBottomReadModeBinding, storyViewModel: StoryViewModel, lifecycleOwner: LifecycleOwner) {
        super.bind(lifecycleOwner, binding)
        this.storyViewModel = storyViewModel
        bindListeners()
    }

    /**
     * The indicator is placed without animation before the visibility change, so the panel opens
     * with it already under the current mode.
     */
    fun setVisible(visible: Boolean) {
        updateLayout(false)
        binding.root.isVisible = visible
    }
}
