/*
 * Shows a bottom sheet listing the room's members who currently sit on a seat, and lets the user
 * make one of them an admin. onViewCreated reads the room uuid argument and the streaming session,
 * then sets up the views and calls fetchData. fetchData loads members through LiveApi.roomMembers,
 * filters them with buildAdminList on the IO dispatcher, submits the result to LiveAdminAdapter
 * and reports content or error to loadMoreAction. A tap on a row's action button calls
 * LiveApi.adminAction; on success the adapter marks that row as admin in place and adminChanged is
 * set, so dismissal publishes a fragment result.
 */
package com.velvoto.crucio.live.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveAdminAddPageBinding
import com.velvoto.crucio.databinding.ItemLiveAdminBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import screen.isNightMode
import app.util2.DialogUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.WindowUtils
import li.etc.skycommons.view.setHeight
import li.etc.skycommons.view.setInsetsCallback
import li.etc.skycommons.view.setSheetPeekHeight
import emptystate.EmptyStateChecker
import unnamed.ToastUtils
import unnamed.DimenUtils
import image.ImageUrls
import nb.AdminListResponse
import livemodel.LiveSeat
import livemodel.SeatUser
import li.etc.paging.common.SimpleDiffAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.LazyThreadSafetyMode
import unnamed.User
import unnamed.doOnApplyWindowInsets

class LiveAdminAddPageDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_admin_add_page) {
    private val binding: DialogLiveAdminAddPageBinding by FragmentBindings.viewBinding(this, DialogLiveAdminAddPageBinding::bind)
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the adapter must be created and used on a single
     * thread; here it is first touched from view setup.
     */
    private val targetAdapter by lazy(LazyThreadSafetyMode.NONE) { createTargetAdapter() }
    /**
     * While this is null, buildAdminList finds no seats and returns an empty list, so no rows are
     * shown.
     */
    private var liveRoom: LiveStreamingRepository? = null

    /**
     * Set in onViewCreated; fetchData or an add click before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var roomUuid: String
    /**
     * The checker asks the adapter whether it is empty; fetchData drives it with showContent and
     * showError, and setupLoadingView binds it to the empty view.
     */
    private val loadMoreAction = EmptyStateChecker { isTargetEmpty() }

    /**
     * Set only after a successful adminAction, and read once when the dialog is dismissed.
     */
    private var adminChanged = false

    private fun isTargetEmpty(): Boolean {
        return targetAdapter.isEmpty()
    }

    private fun fetchData() {
        // Runs in the view lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.roomMembers(roomUuid, null)
                .map { buildAdminList(it) }
                .flowOn(Dispatchers.IO)
                .catchApiError { loadMoreAction.showError(it) }
                .collect {
                    // Joining waits until the new list is applied, so the checker sees the real
                    // item count when showContent runs.
                    targetAdapter.submitList(it).join()
                    loadMoreAction.showContent()
                }
        }
    }

    // Keeps the members that currently sit on a seat, in the order of the response list
    private fun buildAdminList(response: AdminListResponse): List<SeatUser> {
        // Users with no roleMap entry are dropped; for users A, B and C with roles only for A and
        // C, the map holds A and C.
        val memberMap = response.users
            .filter { response.roleMap[it.uuid] != null }
            .associate { it.uuid to SeatUser(it, response.roleMap[it.uuid]!!) }

        // Only seats occupied by a user who is in memberMap survive, keyed by that user's uuid.
        val seatMemberMap = liveRoom?.seats()
            ?.filterIsInstance<LiveSeat.SeatUser>()
            ?.filter { memberMap.containsKey(it.userUuid()) }
            ?.associate { memberMap[it.userUuid()]!!.user.uuid to memberMap[it.userUuid()]!! } ?: emptyMap()

        // The page list is read as uuids and fixes the order: page list [C, A, B] with A and C
        // seated gives [C, A]; a uuid listed twice yields two rows.
        return response.page.list.filter { seatMemberMap.containsKey(it) }.map { seatMemberMap[it]!! }
    }

    private fun reloadData() {
        // Retry simply runs the whole request again; the old list stays visible until the new one
        // is submitted.
        fetchData()
    }

    private fun setupLoadingView() {
        binding.emptyView.Builder()
            .setRetryListener { reloadData() }
            .build(loadMoreAction)
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Change animations are off so the payload rebind from addUpdateItem updates the
                // button in place without a cross-fade.
                supportsChangeAnimations = false
            }
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = targetAdapter
        }
    }

    private fun bindClickListeners() {
        binding.toolbar.setNavigationOnClickListener {
            dismissDialog(it)
        }

        binding.imageView.setOnClickListener {
            showTipsDialog(it)
        }
    }

    private fun dismissDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        // State loss is allowed so closing still works after the host has saved its instance
        // state.
        dismissAllowingStateLoss()
    }

    private fun showTipsDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        DialogUtils.showDialog(
            LiveAdminTipsDialog(),
            LiveAdminTipsDialog::class.java,
            parentFragmentManager,
            false
        )
    }

    private fun createTargetAdapter(): LiveAdminAdapter {
        return LiveAdminAdapter(callBack = object : LiveAdminAdapter.ActionCallback {
            override fun userClickListener(user: User) {
                DialogUtils.showDialog(
                    LiveUserCardDialog.newInstance(user),
                    LiveUserCardDialog::class.java,
                    parentFragmentManager,
                    false
                )
            }

            override fun addClickListener(seatUser: SeatUser) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Errors only show a toast and leave the list unchanged; on success the row is
                    // updated locally instead of reloading the list.
                    LiveApi.adminAction(roomUuid, seatUser.user.uuid, false)
                        .flowOn(Dispatchers.IO)
                        .catchApiError {
                            ToastUtils.show(it)
                        }
                        .collect {
                            targetAdapter.addUpdateItem(seatUser).join()
                            ToastManager.createFromString(requireContext(), binding.root, "添加成功").show()
                            adminChanged = true
                        }
                }
            }
        })
    }

    private fun initWindowInsets() {
        binding.root.setInsetsCallback { _, windowInsets ->
            val navigationInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The list's bottom padding is the navigation bar inset plus 20dp, so the last row can
            // scroll above the navigation bar.
            binding.recyclerView.updatePadding(bottom = navigationInsets + DimenUtils.dp2px(20))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveRoom = LiveManager.getInstance().streamingSession
        // requireNotNull throws IllegalArgumentException when the argument is missing; newInstance
        // is where it gets set.
        roomUuid = requireNotNull(requireArguments().getString("bundle_uuid"))

        initWindowInsets()
        bindClickListeners()
        initRecyclerView()
        setupLoadingView()
        fetchData()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If either view cannot be found, the method returns early, so the height listener and the
        // status bar color are both skipped.
        val coordinator = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return
        // The sheet is sized from half of the coordinator's height
        coordinator.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val half = (bottom - top) / 2

            bottomSheet.setHeight(half)
            dialog.behavior.setSheetPeekHeight(half)
        }

        // The status bar is made transparent, and the last argument is true only outside night
        // mode.
        WindowUtils.setStatusBarColor(dialog.window, Color.TRANSPARENT, !isNightMode(resources))
    }

    override fun onDialogDismissed(dialog: BottomSheetDialog) {
        super.onDialogDismissed(dialog)
        // Nothing is sent when no member was made admin, so listeners only hear about real
        // changes.
        if (adminChanged) {
            setFragmentResult("LiveAdminAddPageDialog.TYPE", Bundle().apply {
                putBoolean("bundle_type", adminChanged)
            })
        }
    }

    /**
     * Rows hold SeatUser items and forward row taps and action taps to the callback supplied by
     * the dialog.
     */
    class LiveAdminAdapter(private val callBack: ActionCallback) :
        SimpleDiffAdapter<SeatUser, LiveAdminAdapter.ViewHolder>() {
        interface ActionCallback {
            fun userClickListener(user: User)
            fun addClickListener(seatUser: SeatUser)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.create(parent)
        }

        /**
         * All binding happens in the payload overload below; this overload is left empty.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            //nothing
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)

            val seatUser = getItem(position)
            // An empty payload list means a full bind; a first payload of 13 only refreshes the
            // action button; any other payload changes nothing.
            if (payloads.isEmpty()) {
                holder.bind(getItem(position), callBack)
                holder.itemView.setOnClickListener {
                    callBack.userClickListener(seatUser.user)
                }
            } else if (payloads.firstOrNull() == 13) {
                holder.updateRole(seatUser)
            }
        }

        /**
         * Scans on the diff dispatcher, sets roomRole to "admin" on the first item whose uuid
         * matches, and returns that index; with no match, nothing is notified.
         */
        fun addUpdateItem(seatUser: SeatUser) = launchJob {
            val positions = withContext(diffDispatcher) {
                currentList.forEachIndexed { index, item ->
                    if (item.user.uuid == seatUser.user.uuid) {
                        // The item is changed in place, so a later diff would see no difference;
                        // that is why the row is refreshed with an explicit payload.
                        item.roomRole = "admin"
                        return@withContext setOf(index)
                    }
                }
                emptySet<Int>()
            }

            if (positions.isNotEmpty()) {
                // For a match at index 2, row 2 is rebound with payload 13, and updateRole then
                // shows the disabled state.
                notifyItemsChanged(positions, 13)
            }
        }

        class ViewHolder(val binding: ItemLiveAdminBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * The avatar size in pixels is passed into the image URL so the requested image fits
             * the view.
             */
            private val avatarSize = DimenUtils.dp2px(45)

            fun updateRole(seatUser: SeatUser) {
                setRoleState(seatUser.roomRole)
            }

            fun bind(seatUser: SeatUser, callBack: ActionCallback) {
                val user = seatUser.user

                binding.avatarImage.setImageURI(
                    ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize)
                )
                binding.nameText.text = user.displayName()
                // The invite code is shown after the prefix, and it is empty when the code is
                // null.
                binding.roleText.text = "ID：${user.inviteCode.orEmpty()}"

                setRoleState(seatUser.roomRole)

                // The listener captures the item from this bind, and the next bind replaces it.
                binding.actionView.setOnClickListener {
                    callBack.addClickListener(seatUser)
                }
            }

            /**
             * Admin and superadmin get a visible but disabled button, member gets an enabled one,
             * and any other role hides the button.
             */
            fun setRoleState(roomRole: String) {
                when (roomRole) {
                    "superadmin", "admin" -> {
                        binding.actionView.visibility = View.VISIBLE
                        binding.actionView.text = "已添加"
                        binding.actionView.isEnabled = false
                    }

                    "member" -> {
                        binding.actionView.visibility = View.VISIBLE
                        binding.actionView.text = "添加"
                        binding.actionView.isEnabled = true
                    }

                    else -> {
                        binding.actionView.visibility = View.GONE
                        binding.actionView.text = ""
                        binding.actionView.isEnabled = false
                    }
                }
            }

            companion object {
                fun create(parent: ViewGroup): ViewHolder {
                    return ViewHolder(ItemLiveAdminBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
            }
        }
    }

    companion object {
        /**
         * The room uuid is passed as an argument bundle so that onViewCreated can read it back.
         */
        fun newInstance(roomUuid: String): LiveAdminAddPageDialog {
            return LiveAdminAddPageDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", roomUuid)
                }
            }
        }
    }
}
