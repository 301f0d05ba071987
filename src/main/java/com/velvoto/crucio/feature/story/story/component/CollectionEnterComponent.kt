/*
 * Shows or hides parts of an entry layout: one call switches the image, title, reconnect and close
 * views together, and another switches the loading view.
 */
package com.velvoto.crucio.feature.story.story.component

import android.view.View
import com.velvoto.crucio.databinding.IncludeStoryEnterLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.EnterCallback

class CollectionEnterComponent(val callback: EnterCallback) : BaseContract.ComponentBinding<IncludeStoryEnterLayoutBinding>() {
  fun setEnterVisible(visible: Boolean) {
    binding.emptyImageView.visibility = if (visible) View.VISIBLE else View.GONE
    binding.emptyTitleView.visibility = if (visible) View.VISIBLE else View.GONE
    binding.reconnect.visibility = if (visible) View.VISIBLE else View.GONE
    binding.closeView.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Only the loading view changes here.
   */
  fun setEnterButtonVisible(visible: Boolean) {
    binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
  }
}
