/*
 * Unsubscribes the dialog's collection by uuid when a button is clicked, ignoring which button it
 * was. The call runs in the fragment's view model scope rather than the dialog's lifetime.
 */
package com.velvoto.crucio.feature.discovery.gallery3

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.StoryComposite

class UnsubscribeClickListener(
    private val fragment: Discovery3Fragment,
    private val collection: StoryComposite
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val collectionUuid = collection.collection.uuid
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.unsubscribeCollectionOffline(collectionUuid)
        }
    }
}
