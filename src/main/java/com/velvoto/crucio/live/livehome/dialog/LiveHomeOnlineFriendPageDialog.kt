/*
 * Shows a bottom sheet that lists online friends from the activity-scoped HomeViewModel; tapping a
 * row's follow button enters that friend's live session. The list is filled only if the state is
 * already Ready when the view is created. After that, collected states refresh it, and any state
 * that is not Ready closes the sheet. A coordinator layout listener, added when the dialog is
 * created, keeps the sheet at half the coordinator's height. FriendAdapter binds each OnlineFriend
 * and sends clicks through UserClickListener to LiveOnlineFriendHelper.
 */
package com.velvoto.crucio.live.livehome.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveHomeOnlineFriendPageBinding
import com.velvoto.crucio.databinding.ItemLiveUserFollowPageBinding
import com.velvoto.crucio.live.tools.LiveOnlineFriendHelper
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import unnamed.DimenUtils
import image.ImageUrls
import sb.OnlineFriend
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.SimpleDiffAdapter
import app.util2.viewBinding
import com.velvoto.crucio.ui.base.applyWindowInsets
import viewext.setLayoutHeight
import viewext.setSheetHeight
import com.velvoto.crucio.feature.home.HomeViewModel

class LiveHomeOnlineFriendPageDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_home_online_friend_page) {
    private val binding: DialogLiveHomeOnlineFriendPageBinding by viewBinding(DialogLiveHomeOnlineFriendPageBinding::bind)
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Built without locking on first access. Its listener calls requireActivity, which throws if a
     * click arrives while the fragment is detached.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        FriendAdapter(object : FriendAdapter.UserClickListener {
            override fun onUserClick(userUuid: String, sessionUuid: String) {
                LiveOnlineFriendHelper.enterLive(requireActivity(), userUuid, sessionUuid)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the current value at once so the sheet never opens empty. Any state other than
        // Ready dismisses it and skips all setup below.
        val uiState = homeViewModel.onlineFriendState.value
        if (uiState !is HomeViewModel.State.Ready) {
            dismissAllowingStateLoss()
            return
        }

        setupWindowInsets()
        setupCloseButton()
        setupRecyclerView()

        // The snapshot gives the first fill. Later emissions either replace the list or close the
        // sheet when the state stops being Ready.
        adapter.updateItems(uiState.friends())
        homeViewModel.onlineFriendState.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            if (it is HomeViewModel.State.Ready) {
                adapter.updateItems(it.friends())
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Calls setupBottomSheet on the base class, not onDialogCreated. If the coordinator or the
     * design_bottom_sheet view cannot be found, it returns without the height listener.
     */
    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.setupBottomSheet(dialog, savedInstanceState)

        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val designBottomSheet = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        // Runs on every coordinator layout pass, so the sheet height follows size changes such as
        // rotation.
        coordinatorLayout.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onBottomSheetLayoutChanged(designBottomSheet, dialog, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@LiveHomeOnlineFriendPageDialog.adapter
        }
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun setupWindowInsets() {
        binding.root.applyWindowInsets { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Padding is the navigation bar inset plus 70dp, so the last rows can scroll clear of
            // the bar and the bottom area. The padding is recomputed whenever new insets are
            // dispatched.
            binding.recyclerView.updatePadding(bottom = bottom + DimenUtils.dp2px(70))
        }
    }

    private fun onBottomSheetLayoutChanged(
        base: ViewGroup,
        bottomSheetDialog: BottomSheetDialog,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Half of the coordinator's height
        val parentHeight = (bottom - top) / 2
        // Sets both the sheet view's height and the behavior's sheet height to the same value. For
        // example, a coordinator with top 0 and bottom 1920 gives 960 for each.
        base.setLayoutHeight(parentHeight)
        bottomSheetDialog.behavior.setSheetHeight(parentHeight)
    }

    /**
     * Holds the click callback and passes it to each holder on every bind.
     */
    class FriendAdapter(val callBack: UserClickListener) : SimpleDiffAdapter<OnlineFriend, FriendAdapter.FriendViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
            return FriendViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
            holder.bind(getItem(position), callBack)
        }

        class FriendViewHolder(private val binding: ItemLiveUserFollowPageBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Computed once per holder and passed to buildImageUrl to size the requested avatar
             * image.
             */
            private val avatarSize = DimenUtils.dp2px(45)

            fun bind(composite: OnlineFriend, callBack: UserClickListener) {
                val user = composite.user

                binding.avatar.setImageURI(ImageUrls.buildImageUrl(user.avatar, avatarSize))
                binding.nameText.text = user.displayName()

                // Only the follow button starts entry. Resetting the listener on each bind makes a
                // recycled holder act on its current item.
                binding.followButton.setOnClickListener { onAvatarClick(callBack, composite, it) }
            }

            companion object {
                fun create(parent: ViewGroup): FriendViewHolder {
                    val binding = ItemLiveUserFollowPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return FriendViewHolder(binding)
                }

                /**
                 * Sends the friend's user uuid together with the session uuid to the listener.
                 */
                private fun onAvatarClick(callBack: UserClickListener, composite: OnlineFriend, view: View) {
                    callBack.onUserClick(composite.user.uuid, composite.sessionUuid)
                }
            }
        }

        interface UserClickListener {
            fun onUserClick(userUuid: String, sessionUuid: String)
        }
    }

    companion object Factory {
        /**
         * Takes no arguments, since all the data comes from the shared HomeViewModel.
         */
        fun create() = LiveHomeOnlineFriendPageDialog()
    }
}
