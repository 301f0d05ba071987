/*
 * Gives the card selected in the dialog's adapter by calling giveMilerexCard in a coroutine on the
 * dialog's view lifecycle scope, and ignores the click while no card uuid is selected.
 */
package com.velvoto.crucio.feature.milerex.giving

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexCardGivingAdapter
import kotlinx.coroutines.launch

class MilerexCardGivingClickListener(
    private val dialog: MilerexCardGivingDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = dialog.adapter
        val cardUuid = adapter.selectedUuid
        if (cardUuid.isNullOrEmpty()) {
            return
        }
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            dialog.giveMilerexCard(cardUuid)
        }
    }
}
