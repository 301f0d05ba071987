/*
 * Dialog button handler that, whichever button was pressed, launches a coroutine in the fragment's
 * view lifecycle scope to clear the whole search history.
 */
package com.velvoto.crucio.feature.search.recommend

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ClearHistoryClickListener(private val fragment: SearchRecommendFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.removeAllHistory()
        }
    }
}
