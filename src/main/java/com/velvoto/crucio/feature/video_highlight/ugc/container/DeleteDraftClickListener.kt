/*
 * Dialog button handler that ignores which button was pressed and asks the host activity's view
 * model to delete the draft.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.container

import android.content.DialogInterface

/**
 * UGC 草稿中删除草稿按钮的点击监听器。
 */
class DeleteDraftClickListener(
    private val activity: VideoHighlightUgcContainerActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        activity.viewModel.deleteDraft()
    }
}
