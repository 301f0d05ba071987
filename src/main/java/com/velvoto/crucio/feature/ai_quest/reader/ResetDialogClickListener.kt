/*
 * Handles a tap on the reset dialog by launching the story reset action in the fragment's view
 * lifecycle scope, whichever button was pressed.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import android.content.DialogInterface

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

internal class ResetDialogClickListener(
    private val fragment: ZalreViaReaderFragment,
    private val callback: (() -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            StoryResetAction(fragment, callback)()
        }
    }
}
