/*
 * Dialog button listener that runs RestartGameAction for the callback's fragment, whichever button
 * was pressed.
 */
package com.velvoto.crucio.feature.ai_game.reader

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RestartGameClickListener(private val callback: AiGameReaderFragment.AdapterWrapperCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Launched in the view lifecycle scope, so the restart is cancelled if the fragment's view
        // is destroyed.
        callback.fragment.viewLifecycleOwner.lifecycleScope.launch {
            RestartGameAction(callback.fragment, callback)()
        }
    }
}
