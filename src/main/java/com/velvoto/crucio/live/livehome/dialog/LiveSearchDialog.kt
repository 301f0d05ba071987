/*
 * Searches live content for a typed term and opens a user card or a room card for the best hit.
 * The search button is enabled only while the input has text. Tapping it trims the text and shows
 * a toast if nothing is left; otherwise it launches a coroutine tied to the view lifecycle.
 * buildSearchResult reduces the response to one SearchResult on the IO dispatcher, and API errors
 * show as toasts. A user or room hit replaces this dialog with the matching card dialog, while an
 * empty result keeps it open.
 */
package com.velvoto.crucio.live.livehome.dialog

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveSearchBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.dialog.LiveRoomCardDialog
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.SearchResponse
import livemodel.LiveRoomComposite
import unnamed.ToastUtils
import li.etc.skycommons.view.showSoftInputOnFocus

class LiveSearchDialog : BaseDialogFragment(R.layout.dialog_live_search) {
    private val binding: DialogLiveSearchBinding by viewBinding(DialogLiveSearchBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSearchInput()
        bindClickListeners()
    }

    private fun setupSearchInput() {
        binding.searchInput.apply {
            requestFocus()
            this.showSoftInputOnFocus(requireActivity().window)
            doAfterTextChanged {
                // Checks the untrimmed text, so whitespace alone enables the button; requestSearch
                // then trims it and shows the hint toast instead of searching.
                binding.secondButton.isEnabled = text.isNotEmpty()
            }
        }
    }

    private fun bindClickListeners() {
        binding.button.apply {
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        binding.secondButton.setOnClickListener { requestSearch() }
    }

    private fun buildSearchResult(response: SearchResponse): SearchResult {
        // Lookup maps keyed by uuid let the page lists, which hold only uuids, resolve to full
        // objects; with duplicate uuids associateBy keeps the last entry.
        val userMap = response.users.associateBy { it.uuid }
        val roomMap = response.rooms.associateBy { it.uuid }
        val sessionMap = response.sessions.associateBy { it.uuid }

        // 优先匹配用户
        val matchedUser = response.userPage.list.mapNotNull { uuid -> userMap[uuid] }
        // Page order decides the winner, and uuids missing from users are dropped: userPage [a, b]
        // with only b in users gives b.
        if (matchedUser.isNotEmpty()) {
            return SearchResult.UserResult(matchedUser.first())
        }

        // 其次匹配直播间，并附带其场次与对应用户
        val matchedRoom = response.roomPage.list.mapNotNull { uuid ->
            val room = roomMap[uuid] ?: return@mapNotNull null
            // The room is returned even when its session or the session's user is missing, with
            // nulls in the composite.
            val session = sessionMap[room.sessionUuid]
            val user = session?.let { userMap[it.userUuid] }
            SearchResult.RoomResult(LiveRoomComposite(room, session, user))
        }.firstOrNull()

        // Reached only when no user matched, so users always take priority over rooms.
        if (matchedRoom != null) {
            return matchedRoom
        }

        return SearchResult.Empty
    }

    private fun requestSearch() {
        val text = binding.searchInput.text?.trim()?.toString().orEmpty()

        if (text.isEmpty()) {
            ToastUtils.show(App.context.getString(R.string.ysq_search_input_hint))
            return
        }

        // Collection is cancelled when the dialog's view is destroyed, so the requireContext and
        // binding calls below only run while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.search(text)
                .map { buildSearchResult(it) }
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    ToastManager.createFromString(requireContext(), binding.root, message).show()
                }
                .collect { result ->
                    when (result) {
                        is SearchResult.UserResult -> {
                            // The card is shown through the parent fragment manager, so it stays
                            // up after this dialog is dismissed on the next line.
                            DialogUtils.showDialog(LiveUserCardDialog.newInstance(result.user), LiveUserCardDialog::class.java, parentFragmentManager, false)
                            dismissAllowingStateLoss()
                        }

                        is SearchResult.RoomResult -> {
                            DialogUtils.showDialog(LiveRoomCardDialog.newInstance(result.composite, false), LiveRoomCardDialog::class.java, parentFragmentManager, false)
                            dismissAllowingStateLoss()
                        }

                        // The dialog stays open so the term can be edited and searched again.
                        SearchResult.Empty -> {
                            val message = App.context.getString(R.string.ysq_search_empty)
                            ToastManager.createFromString(requireContext(), binding.root, message).show()
                        }
                    }
                }
        }
    }
}
