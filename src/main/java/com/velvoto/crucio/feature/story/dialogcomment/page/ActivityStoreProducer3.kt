/*
 * Hands out the host activity's ViewModelStore, so resulting view models live as long as that
 * activity.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer3(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
