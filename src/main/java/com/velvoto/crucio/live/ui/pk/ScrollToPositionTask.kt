/*
 * Runnable that scrolls the time dialog's wheel list to a stored position when run.
 */
package com.velvoto.crucio.live.ui.pk

import android.view.View

class ScrollToPositionTask(
    private val view: View,
    private val dialog: LivePKTimeDialog,
    private val position: Int
) : Runnable {
    override fun run() {
        dialog.binding.recyclerView.scrollToPosition(position)
    }

}
