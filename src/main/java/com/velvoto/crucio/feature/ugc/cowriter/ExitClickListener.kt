/*
 * Dialog button listener that runs the dialog's exitCooperation in its view lifecycle scope, so
 * that call is cancelled when the view is destroyed.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ExitClickListener(private val dialog: CoWriterManagerDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            dialog.exitCooperation()
        }
    }
}
