/*
 * Click handler that removes one member from the group. It does nothing while an earlier delete
 * job is active or while chat info is null. It refuses with a toast when too few members remain.
 * Otherwise it launches the delete.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.AiCharacter
import unnamed.ToastUtils

internal class DeleteMemberAction(
        private val fragment: AiChatGroupMemberFragment,
        private val member: AiCharacter,
) : () -> Unit {
    override fun invoke() {
        if (fragment.job?.isActive == true) {
            return
        }

        val chatInfo = fragment.viewModel.chatNameFlow.value ?: return
        // With 3 active characters the delete goes ahead and leaves 2. With 2 it stops here.
        if (chatInfo.activeCharacters.size <= 2) {
            ToastUtils.showToast("群成员不能少于2个智能体")
            return
        }

        fragment.job = fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.deleteMember(member)
        }
    }
}
