/*
 * Deletes one read log on a dialog button press, running the fragment's deletion in its view
 * lifecycle scope.
 */
package com.velvoto.crucio.feature.storylist.readlog

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.StoryComposite

class DeleteReadLogClickListener(
    private val mode: Byte,
    private val fragment: ReadLogPageFragment,
    private val readLog: StoryComposite,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A mode of 0 and any other mode both launch the same deleteReadLog call for the stored
        // read log.
        when (mode) {
            0.toByte() -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.deleteReadLog(readLog)
            }

            else -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.deleteReadLog(readLog)
            }
        }
    }
}
