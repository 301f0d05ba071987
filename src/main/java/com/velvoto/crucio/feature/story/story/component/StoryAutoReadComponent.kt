/*
 * Expands or collapses the content of an auto-read panel with a 150 ms transition on its root, and
 * turns the arrow to match.
 */
package com.velvoto.crucio.feature.story.story.component

import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.databinding.IncludeStoryAutoReadBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.AutoReadCallback

class StoryAutoReadComponent(val callback: AutoReadCallback) : BaseContract.ComponentBinding<IncludeStoryAutoReadBinding>() {
  fun setExpanded(expanded: Boolean) {
    val transition = AutoTransition()
    transition.duration = 150
    // This must run before the visibility change so the transition can capture the old layout.
    TransitionManager.beginDelayedTransition(binding.root, transition)

    // INVISIBLE rather than GONE, so the collapsed content keeps its space.
    binding.contentView.visibility = if (expanded) View.VISIBLE else View.INVISIBLE

    // The rotation follows the content's visibility, giving 180 degrees when expanded and 0 when
    // collapsed.
    binding.arrowView.animate()
      .rotation(if (binding.contentView.visibility == View.VISIBLE) 180f else 0f)
      .setDuration(200L)
      .start()
  }
}
