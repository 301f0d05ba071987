/*
 * On a click, deletes the read logs whose collection UUIDs the adapter has selected, doing the
 * work in the fragment's view lifecycle scope.
 */
package com.velvoto.crucio.feature.storylist.readlog

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DeleteAllReadLogsClickListener(private val fragment: ReadLogPageFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = fragment.getAdapter()
        val list = adapter.selectedCollectionUuids
        // An empty selection returns without launching anything.
        if (list.isEmpty()) {
            return
        }

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            ReadLogPageFragment.deleteReadLogs(list, fragment)
        }
    }
}
