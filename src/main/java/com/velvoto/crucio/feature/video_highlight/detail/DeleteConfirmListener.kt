/*
 * Dialog click handler that has the detail activity's view model delete the highlight, whatever
 * button was pressed.
 */
package com.velvoto.crucio.feature.video_highlight.detail

import android.content.DialogInterface

class DeleteConfirmListener(private val activity: VideoHighlightDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.viewModel.deleteHighlight()
    }
}
