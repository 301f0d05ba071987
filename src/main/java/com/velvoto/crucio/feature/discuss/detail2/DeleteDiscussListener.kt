package com.velvoto.crucio.feature.discuss.detail2

import android.content.DialogInterface

/**
 * This dialog listener calls deleteDiscuss whichever button value it receives.
 */
class DeleteDiscussListener(private val fragment: DiscussDetail2Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Starts the delete request unless one is already running
        fragment.viewModel.deleteDiscuss()
    }
}
