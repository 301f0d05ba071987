/*
 * Reads the current selection from the dialog's adapter, which reading adapterLazy.value creates
 * if it does not exist yet. It then uses that card, or shows a toast when no card is selected.
 */
package com.velvoto.crucio.feature.story.story.block.cards

import android.view.View
import unnamed.showToast

class UseCardClickListener(private val dialog: StoryBlockCardsDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = dialog.adapterLazy.value
        val selected = adapter.selectedCardUuid

        if (!selected.isNullOrEmpty()) {
            dialog.useCard(selected)
        } else {
            "请选择可用的限免卡".showToast()
        }
    }
}
