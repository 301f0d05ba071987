/*
 * Deletes the given moment when the dialog button is pressed, running deleteMoment in the
 * fragment's view lifecycle scope so it is cancelled with the view.
 */
package com.velvoto.crucio.feature.notify.moment

import android.content.DialogInterface

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class RemoveMomentListener(private val fragment: NotifyMomentPageFragment, private val momentId: String) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.deleteMoment(momentId)
        }
    }
}
