/*
 * Dialog click listener that asks the discussion fragment to delete the discussion it was built
 * with, whichever button index arrives.
 */
package com.velvoto.crucio.feature.story3.detail.discussion

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DiscussRemoveClickListener(
    private val fragment: Story3DiscussionFragment,
    private val discussUuid: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.discussRemove(discussUuid)
    }
}
