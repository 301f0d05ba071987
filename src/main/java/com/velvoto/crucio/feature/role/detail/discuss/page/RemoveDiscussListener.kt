/*
 * Confirms removal of one discussion: any dialog button starts a coroutine that calls the
 * fragment's removeDiscuss with the stored uuid.
 */
package com.velvoto.crucio.feature.role.detail.discuss.page

import android.content.DialogInterface

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class RemoveDiscussListener(
    private val fragment: RoleDiscussionPageFragment,
    private val discussUuid: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.removeDiscuss(discussUuid)
        }
    }
}
