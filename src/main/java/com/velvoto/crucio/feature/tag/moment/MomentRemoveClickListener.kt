/*
 * Every click on the dialog, whatever button it reports, launches removeMoment for the stored uuid
 * in the fragment's view lifecycle scope, so the work is cancelled when that view is destroyed.
 */
package com.velvoto.crucio.feature.tag.moment

import android.content.DialogInterface

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class MomentRemoveClickListener(@JvmField val fragment: AlneDexPage2Fragment, @JvmField val momentUuid: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            removeMoment(momentUuid, fragment)
        }
    }
}
