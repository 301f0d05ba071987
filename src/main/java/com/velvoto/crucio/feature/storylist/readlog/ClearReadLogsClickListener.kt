/*
 * Runs the fragment's read-log clearing when any dialog button is pressed, since the button index
 * is not checked.
 */
package com.velvoto.crucio.feature.storylist.readlog

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ClearReadLogsClickListener(private val fragment: ReadLogPageFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // This scope is cancelled when the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            ReadLogPageFragment.clearReadLogs(fragment)
        }
    }
}
