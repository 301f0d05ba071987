/*
 * Handles a dialog button by unsubscribing the item's collection offline. The type byte picks
 * which fragment class to cast to, and the call runs in that fragment's view lifecycle scope.
 */
package com.velvoto.crucio.feature.index2.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.base.BaseFragment
import kotlinx.coroutines.launch
import unnamed.StoryComposite

class UnsubscribeClickListener(val fragment: BaseFragment, val item: StoryComposite, val type: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Type 0 means Index2CategoryPageFragment and every other value means
        // Index2CategorySubscribeFragment, so the byte must match the fragment passed in or the
        // cast fails.
        when (type.toInt()) {
            0 -> {
                val index2CategoryPageFragment = fragment as Index2CategoryPageFragment
                // A view-lifecycle scope cancels the suspend call if the fragment's view is
                // destroyed first.
                index2CategoryPageFragment.viewLifecycleOwner.lifecycleScope.launch {
                    index2CategoryPageFragment.unsubscribeCollectionOffline(item.collection.uuid)
                }
            }

            else -> {
                val index2CategorySubscribeFragment = fragment as Index2CategorySubscribeFragment
                index2CategorySubscribeFragment.viewLifecycleOwner.lifecycleScope.launch {
                    index2CategorySubscribeFragment.unsubscribeCollectionOffline(item.collection.uuid)
                }
            }
        }
    }
}
