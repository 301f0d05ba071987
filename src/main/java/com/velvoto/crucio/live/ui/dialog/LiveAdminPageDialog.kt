/*
 * Shows a bottom sheet listing a live room's admins and lets the viewer open a user's card or
 * revoke another admin's rights. Members for the room come from LiveApi.roomMembers, are filtered
 * into SeatUser rows by buildAdminList, and are diffed into LiveAdminAdapter, with
 * emptyStateChecker switching between error and content states. roomUuid must be read from the
 * arguments in onViewCreated before any fetch, add dialog or removal runs. A fragment result from
 * the add dialog triggers a full reload, while a removal only drops the row locally. Layout
 * listeners keep the sheet's peek height and the list padding in step with the screen size and
 * navigation bar.
 */
package com.velvoto.crucio.live.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mobile.auth.R
import com.velvoto.crucio.databinding.DialogLiveAdminPageBinding
import com.velvoto.crucio.databinding.ItemLiveAdminBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DimenUtils
import emptystate.EmptyStateChecker
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import image.ImageUrls
import li.etc.skycommons.view.setInsetsCallback
import li.etc.skycommons.view.setSheetPeekHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import nb.AdminListResponse
import livemodel.SeatUser
import unnamed.ToastUtils
import unnamed.User
import unnamed.setWindowInsetsListener

class LiveAdminPageDialog: BaseBottomSheetDialogFragment(com.velvoto.crucio.R.layout.dialog_live_admin_page) {
    private val binding: DialogLiveAdminPageBinding by viewBinding(DialogLiveAdminPageBinding::bind)
    private lateinit var roomUuid: String
    /**
     * Created on first use and only touched from main-thread callbacks, so lazy is used without
     * locking.
     */
    private val targetAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }
    /**
     * Emptiness is judged from the adapter's current items, so the checker is only accurate once a
     * submitted list has been applied.
     */
    private val emptyStateChecker = EmptyStateChecker {
        targetAdapter.isEmpty()
    }

    private fun fetchData() {
        // Tied to the view lifecycle so collection stops when the sheet's view is destroyed; each
        // call re-queries the whole list, which is how retries and add results refresh.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.roomMembers(roomUuid, null).map { response ->
                buildAdminList(response)
            }.flowOn(Dispatchers.IO).handleApiError {
                emptyStateChecker.showError(it)
            }.collect { list ->
                targetAdapter.submitList(list).join()
                emptyStateChecker.showContent()
            }
        }
    }

    private fun setupEmptyView() {
        // Retry simply repeats fetchData with the same roomUuid.
        binding.emptyView.Config()
            .onRetry {
                fetchData()
            }.bind(emptyStateChecker)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.let {
                // Turning off change animations avoids a cross-fade when a row is rebound with a
                // payload.
                it.supportsChangeAnimations = false
            }
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = targetAdapter
        }
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { dismissDialog(it) }
        binding.button.setOnClickListener { openAddPageDialog(it) }
        binding.imageView.setOnClickListener { openTipsDialog(it) }
        // Registered with this fragment as the lifecycle owner, so results delivered while it is
        // gone are not handled here.
        parentFragmentManager.setFragmentResultListener("LiveAdminAddPageDialog.TYPE", this, this::onAddPageResult)
    }

    private fun dismissDialog(view: View) {
        dismissAllowingStateLoss()
    }

    private fun openAddPageDialog(view: View) {
        val fragment = LiveAdminAddPageDialog.newInstance(roomUuid)
        DialogUtils.showDialog(fragment, LiveAdminAddPageDialog::class.java, parentFragmentManager, false)
    }

    private fun openTipsDialog(view: View) {
        val fragment = LiveAdminTipsDialog()
        DialogUtils.showDialog(fragment, LiveAdminTipsDialog::class.java, parentFragmentManager, false)
    }

    private fun onAddPageResult(matchKey: String, bundle: Bundle) {
        // Only a true "bundle_type" causes a reload; a missing key reads as false and is ignored.
        val type = bundle.getBoolean("bundle_type", false)
        if (type) {
            fetchData()
        }
    }

    private fun setupWindowInsets() {
        binding.root.setInsetsCallback(this::applyWindowInsets)
    }

    /**
     * Both the list's bottom padding and the empty view's bottom margin get the navigation bar
     * height plus 70dp, e.g. a 48px bar and 210px for 70dp give 258px.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat) {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

        binding.recyclerView.run {
            updatePadding(bottom = DimenUtils.dp(70) + insets.bottom)
        }

        binding.emptyView.run {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom + DimenUtils.dp(70)
            }
        }
    }

    private fun alignBottomSheet(
        boarderLayout: ViewGroup,
        dialogInterface: BottomSheetDialog,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Half the coordinator's current height becomes both the sheet's bottom padding and its
        // peek height; a 1800px coordinator gives 900px for each, recomputed on every layout
        // change.
        val height = (bottom - top) / 2
        boarderLayout.updatePadding(bottom = height)
        val behavior = dialogInterface.behavior
        behavior.setSheetPeekHeight(height)
    }

    private fun buildAdminList(response: AdminListResponse): List<SeatUser> {
        // If several users share a uuid, associateBy keeps the last one.
        val userMap = response.users.associateBy { it.uuid }

        // Order follows page.list, and an entry is dropped when its user or role is missing or the
        // role is neither "superadmin" nor "admin"; e.g. page [a, b, c], users {a, b}, roles
        // a=admin, b=member gives only a as admin. A uuid repeated in page.list is listed twice.
        return response.page.list.mapNotNull { uuid ->
            userMap[uuid]?.let { user ->
                response.roleMap[uuid]?.let { role ->
                    if (role == "superadmin" || role == "admin") {
                        SeatUser(user, role)
                    } else {
                        null
                    }
                }
            }
        }
    }

    private fun createAdapter(): LiveAdminAdapter {
        return LiveAdminAdapter(object : LiveAdminAdapter.Callback {
            override fun onUserClick(user: User) {
                val fragment = LiveUserCardDialog.newInstance(user)
                DialogUtils.showDialog(fragment, LiveUserCardDialog::class.java, parentFragmentManager, false)
            }

            override fun onRemoveClick(user: User) {
                // Asks for confirmation first; the request is only sent when the positive button
                // is pressed.
                AppAlertDialog.AlertBuilder(requireContext())
                    .setMessage("确认移除${user.displayName()}的管理权限？")
                    .setNegativeButton(com.velvoto.crucio.R.string.cancel, null)
                    .setPositiveButton(com.velvoto.crucio.R.string.delete) { _, _ ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            // On success the row is removed locally through checkRemove instead of
                            // refetching; failures only show a toast and leave the list unchanged.
                            LiveApi.adminAction(roomUuid, user.uuid, true).flowOn(Dispatchers.IO)
                                .handleApiError {
                                    ToastUtils.showToast(it)
                                }.collect {
                                    targetAdapter.checkRemove(user).join()
                                }
                        }
                    }
                    .show()
            }

        })
    }

    class LiveAdminAdapter(private val callBack: Callback) : SimpleDiffAdapter<SeatUser, LiveAdminAdapter.ViewHolder>() {

        interface Callback {
            fun onUserClick(user: User)
            fun onRemoveClick(user: User)
        }

        /**
         * Does nothing for a null user or an empty list; otherwise copies the items on
         * diffDispatcher, drops every row whose uuid matches, and submits the copy.
         */
        fun checkRemove(user: User?) = launchJob {
            if (user == null || isEmpty()) {
                return@launchJob
            }
            val list = withContext(diffDispatcher) {
                val items = this@LiveAdminAdapter.items.toMutableList()
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().user.uuid == user.uuid) {
                        iterator.remove()
                    }
                }
                items
            }
            submitList(list)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding happens in the payloads overload.
        }

        /**
         * With no payloads the whole row is bound and its click listener replaced; with payloads
         * only an Int payload equal to 13 is handled, and it refreshes just the action view.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)

            val item = getItem(position)
            if (payloads.isEmpty()) {
                holder.bind(item, callBack)
                holder.itemView.setOnClickListener {
                    onItemClick(item, it)
                }
            } else {
                val payload = payloads.firstOrNull()
                if (payload is Int && 13 == payload) {
                    holder.bindSeatUser(item)
                }
            }
        }

        private fun onItemClick(item: SeatUser, view: View) {
            callBack.onUserClick(item.user)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.create(parent)
        }

        class ViewHolder(val binding: ItemLiveAdminBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Pixel size used both for requesting the avatar image and kept per holder.
             */
            val avatarSize = DimenUtils.dp(45)

            companion object Creator {
                fun create(parent: ViewGroup): ViewHolder {
                    val binding = ItemLiveAdminBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return ViewHolder(binding)
                }

                // Kept in the companion so the bound lambda only forwards the user to the
                // callback.
                private fun onRemoveClick(callBack: Callback, user: User, view: View) {
                    callBack.onRemoveClick(user)
                }
            }

            fun bindSeatUser(seatUser: SeatUser) {
                updateActionView(seatUser.user)
            }

            fun bind(seatUser: SeatUser, callBack: Callback) {
                val user = seatUser.user
                binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
                // roleText receives the display name and nameText the invite code line, despite
                // the view names.
                binding.roleText.text = user.displayName()
                binding.nameText.text = "ID：${user.inviteCode.orEmpty()}"

                updateActionView(user)

                // The listener captures this bind's user, so it is set again on every full bind to
                // avoid acting on a recycled row's user.
                binding.actionView.setOnClickListener { v ->
                    onRemoveClick(callBack, user, v)
                }
            }

            fun updateActionView(user: User) {
                // The row matching the signed-in user's uuid has its action hidden, emptied and
                // disabled, so nobody can remove themselves; every other row gets the delete label
                // and is enabled.
                if (user.uuid == AuthStore.instance.currentUser?.uuid) {
                    binding.actionView.isVisible = false
                    binding.actionView.text = ""
                    binding.actionView.isEnabled = false
                } else {
                    binding.actionView.isVisible = true
                    binding.actionView.text = binding.actionView.context.getString(com.velvoto.crucio.R.string.delete)
                    binding.actionView.isEnabled = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the dialog was created without "bundle_uuid", so it should be built through
        // newInstance.
        roomUuid = requireNotNull(requireArguments().getString("bundle_uuid"))
        setupWindowInsets()
        setupListeners()
        setupRecyclerView()
        setupEmptyView()
        // Runs last so the adapter, empty view and listeners are in place before the first result
        // arrives.
        fetchData()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // Returns early, skipping the layout listener, if either the coordinator or the sheet view
        // cannot be found.
        val boarderLayout = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val bottomSheetView = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        // The coordinator's bounds drive the sheet's padding and peek height, which are applied to
        // the sheet view itself.
        boarderLayout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            alignBottomSheet(bottomSheetView, dialog, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    companion object {
        /**
         * Stores the room uuid under the key that onViewCreated reads.
         */
        fun newInstance(roomUuid: String): LiveAdminPageDialog {
            return LiveAdminPageDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", roomUuid)
                }
            }
        }
    }

}
