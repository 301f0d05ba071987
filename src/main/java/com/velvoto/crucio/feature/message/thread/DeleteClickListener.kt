/*
 * Dialog click handler that, for whichever button is pressed, launches deletion of its thread in
 * the fragment's view lifecycle scope, so the work is cancelled with the view.
 */
package com.velvoto.crucio.feature.message.thread

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.MessageThreadComposite

class DeleteClickListener(
    private val fragment: MessageThreadPage2Fragment,
    private val thread: MessageThreadComposite
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.deleteMessageThread(thread)
        }
    }
}
