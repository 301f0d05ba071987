/*
 * Dialog button listener for removing one co-writer: it reads the item's user uuid on click, then
 * runs removeWriter with it in the dialog's view lifecycle scope.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.CoWriterComposite

class RemoveWriterClickListener(private val dialog: CoWriterManagerDialog, private val item: CoWriterComposite) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val uuid = item.user.uuid
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            dialog.removeWriter(uuid)
        }
    }
}
