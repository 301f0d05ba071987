/*
 * Yields the host activity's default ViewModelProvider.Factory on each call; throws if the
 * fragment is detached.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer3(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
