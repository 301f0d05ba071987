/*
 * Dialog click listener that removes the given discussion through the fragment's removeDiscuss in
 * a view-lifecycle coroutine. It has no login check. The pressed button is ignored, so any button
 * it is attached to starts the removal.
 */
package com.velvoto.crucio.feature.role.detail.discuss.image

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RemoveDiscussListener(
    private val fragment: RoleDiscussImageDetailFragment,
    private val discussUuid: String
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.removeDiscuss(discussUuid)
        }
    }
}
