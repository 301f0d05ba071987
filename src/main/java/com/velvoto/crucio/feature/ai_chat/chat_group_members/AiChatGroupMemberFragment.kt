/*
 * Shows the active characters of a group chat in a full-screen dialog, backed by the
 * activity-scoped AiChatGroupDetailViewModel. Each non-null value from chatNameFlow resubmits its
 * activeCharacters to the adapter. The adapter's two item callbacks each pass the character to a
 * GroupMemberFunction built with mode byte 0 or 1. deleteMember sends a member update request for
 * the current bundle uuid off the main thread. It reports API errors with a toast, and on a result
 * syncs the story version and triggers a chat list refresh.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.AppViewModels
import com.velvoto.crucio.databinding.FragmentAiChatGroupMemberBinding
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter.AiChatGroupMemberAdapter
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle as collectBy
import unnamed.AiCharacterBean
import unnamed.DimenUtils
import unnamed.GroupMemberFunction
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding

class AiChatGroupMemberFragment : BaseDialogFragment(R.layout.fragment_ai_chat_group_member) {
    val binding by createViewBinding(FragmentAiChatGroupMemberBinding::bind)

    /**
     * The adapter takes two callbacks, and each one builds a new GroupMemberFunction around this
     * fragment for every event.
     */
    private val adapter: AiChatGroupMemberAdapter = AiChatGroupMemberAdapter(
        {
            GroupMemberFunction(this, 0.toByte()).invoke(it)
        },
        {
            // A long press offers "移出群聊" (GroupMemberFunction's dialog, whose DeleteMemberAction keeps two members).
            GroupMemberFunction(this, 1.toByte()).invoke(it)
        },
    )

    /**
     * activityViewModels returns the same instance that the host activity and its other fragments
     * get, so this dialog reads and updates their chat state.
     */
    val viewModel: AiChatGroupDetailViewModel by activityViewModels()
    var job: Job? = null

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        return BaseDialog.DialogConfig.Builder()
            .dimAmount(0f)
            .build()
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating_fade
    }

    /**
     * The window is stretched to match its parent and drawn edge to edge. Light status and
     * navigation bar appearance, which gives dark icons, is used only outside night mode.
     */
    override fun onDialogCreated(dialog: BaseDialog) {
        dialog.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            WindowCompat.enableEdgeToEdge(this)
            WindowCompat.getInsetsController(this, decorView).apply {
                val useDarkIcon = !DimenUtils.isNightMode(resources)
                isAppearanceLightStatusBars = useDarkIcon
                isAppearanceLightNavigationBars = useDarkIcon
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the window draws edge to edge, the root view pads its top and bottom by the
        // system bar insets so that the toolbar and list sit between the bars.
        ViewUtils2.setInsetsListener(binding.rootLayout) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.rootLayout.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            // dismissAllowingStateLoss avoids an exception when the click arrives after the
            // fragment state has been saved.
            dismissAllowingStateLoss()
        }

        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@AiChatGroupMemberFragment.adapter
        }

        // Collection is tied to this fragment's lifecycle, and null values are skipped, so the
        // list keeps its last content until a non-null value arrives.
        viewModel.chatNameFlow.filterNotNull().collectBy(this) {
            adapter.submitList(it.activeCharacters)
        }
    }

    /**
     * Removes one character by passing its uuid in the list argument, with null as the second
     * argument. flowOn moves only the request to IO, while collection stays on the lifecycleScope
     * main dispatcher.
     */
    fun deleteMember(character: AiCharacterBean) {
        lifecycleScope.launch {
            val stateHolder = viewModel.stateHolder
            val chatUuid = stateHolder.bundleUuid

            val response = AiChatApi.groupMemberUpdate(chatUuid, null, listOf(character.uuid))
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                }

            response.collect {
                // Syncing the story version and refreshing the chat list run once per emitted
                // result.
                viewModel.autoSyncStoryVersion()
                AppViewModels.notifyChatListRefresh()
            }
        }
    }

    companion object
}
