package com.velvoto.crucio.feature.ugc.detail

import android.content.DialogInterface

class ExitCooperationListener(
    private val activity: UgcDetailActivity2,
    private val actionType: Byte
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Action 0 toggles the profit lock; any other value quits co-writing.
        when (actionType.toInt()) {
            0 -> activity.detailViewModel.toggleProfitLock()
            else -> activity.detailViewModel.requestQuitCowriting()
        }
    }
}
