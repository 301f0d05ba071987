/*
 * Lets the user edit the room announcement of the current streaming session. onViewCreated first
 * takes the session from LiveManager, then fills the input with the current announcement and
 * enables send only when the trimmed text is non-empty. Submitting sends the text through LiveApi
 * and shows a loading view in place of the button. On success the returned room is stored in the
 * session and the dialog closes. On error the button comes back and a toast shows the message.
 */
package com.velvoto.crucio.live.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveAnnouncementBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import li.etc.skycommons.view.showSoftInputOnFocus
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LiveAnnouncementEditFragment : BaseDialogFragment(R.layout.fragment_live_announcement) {

    private val binding: FragmentLiveAnnouncementBinding by FragmentBindings.viewBinding(this, FragmentLiveAnnouncementBinding::bind)
    /**
     * Null when there is no streaming session; then the input starts empty and submit returns
     * without sending.
     */
    private var repository: LiveStreamingRepository? = null

    private fun setupInput() {
        binding.announcementEdit.apply {
            repository?.let { repository ->
                repository.liveComposite.room.announcement?.let { announcement ->
                    if (!TextUtils.isEmpty(announcement)) {
                        binding.announcementEdit.setText(announcement)
                        // Puts the cursor after the last character of the prefilled text.
                        binding.announcementEdit.setSelection(announcement.length)
                    }
                }
            }
            requestFocus()

            this.showSoftInputOnFocus(requireActivity().window)
        }

        binding.announcementEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Text with only spaces, such as "   ", trims to empty and keeps send disabled.
                binding.sendView.isEnabled = (s?.trim()?.toString().orEmpty()).isNotEmpty()
            }
        })
    }

    private fun setupSendButton() {
        // Sets the starting state, because the prefill in setupInput happens before the watcher is
        // attached, so the watcher never sees it.
        binding.sendView.isEnabled = (binding.announcementEdit.text?.trim()?.toString().orEmpty()).isNotEmpty()
        binding.sendView.setOnClickListener { submit(it) }
    }

    private fun submit(@Suppress("UNUSED_PARAMETER") view: View) {
        val repository = repository ?: return

        // The text is checked again here, since submit works from the current field contents and
        // not from the button state.
        val announcement = binding.announcementEdit.text?.trim()?.toString() ?: return
        if (announcement.isEmpty()) {
            return
        }

        updateLive(announcement, repository.liveComposite.room.uuid!!)
    }

    private fun updateLive(announcement: String, roomUuid: String) {
        // Uses the view's lifecycle scope, so the request is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.sendView.visibility = View.GONE
            binding.loadingView.visibility = View.VISIBLE

            // flowOn moves only the upstream network work to IO; the error handler and collect
            // still update views on the launching main context.
            LiveApi.updateLiveAnnouncement(roomUuid, announcement)
                .flowOn(Dispatchers.IO)
                .handleApiError { msg ->
                    binding.sendView.visibility = View.VISIBLE
                    binding.loadingView.visibility = View.GONE
                    ToastUtils.show(msg)
                }
                .collect { room ->
                    repository?.setRoom(room)
                    // Allows state loss because the response can arrive after the host has saved
                    // its state.
                    dismissAllowingStateLoss()
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setupInput and setupSendButton, which both read the repository.
        repository = LiveManager.getInstance().streamingSession

        setupInput()
        setupSendButton()
    }

    companion object {
        fun newInstance(): LiveAnnouncementEditFragment {
            return LiveAnnouncementEditFragment()
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }
}
