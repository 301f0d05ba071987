/*
 * Supplies view-model CreationExtras, preferring the optional extrasProducer and falling back to
 * the host activity's defaults.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer1(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    val factoryPromise = extrasProducer?.invoke()
    if (factoryPromise != null) {
      return factoryPromise
    }
    // Reached only when extrasProducer is null; requireActivity throws if the fragment is
    // detached.
    return fragment.requireActivity().defaultViewModelCreationExtras
  }
}
