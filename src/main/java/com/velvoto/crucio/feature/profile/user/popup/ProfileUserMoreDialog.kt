/*
 * Shows a bottom sheet of actions for one user: report, remove follower, and block or unblock. The
 * user arrives as JSON in the fragment arguments and is decoded in onViewCreated, then drawn by
 * bindUser. Each action method calls a UserApi flow on the IO dispatcher, shows a toast on API
 * errors, and on success changes the passed UserBean and publishes it through
 * UserUpdateSyncViewModel.add. The sheet also watches that shared view model and redraws when an
 * update for the same uuid appears, so a successful action refreshes the open sheet.
 */
package com.velvoto.crucio.feature.profile.user.popup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.DialogProfileMoreBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.UserMoreClickListener
import unnamed.createViewBinding
import unnamed.dp

class ProfileUserMoreDialog : BaseBottomSheetDialogFragment(R.layout.dialog_profile_more) {
    private val binding: DialogProfileMoreBinding by createViewBinding(DialogProfileMoreBinding::bind)
    /**
     * Used only to subscribe to shared user updates; the action methods publish through the
     * companion-level UserUpdateSyncViewModel.add instead.
     */
    private val viewModel by viewModels<UserUpdateSyncViewModel>()

    /**
     *  绑定页面
     * */
    private fun bindUser(user: UserBean) {
        // 基础信息
        val avatarUri = ApiUrl.Image.smallUrl(50.dp, user.avatarUuid)
        binding.avatarImageView.setImageURI(avatarUri)
        binding.nameTextView.text = user.displayName()

        // 透露用户名字
        if (user.remark.isNullOrEmpty()) {
            // The real-name line is shown only when a remark exists, because displayName may then
            // show something other than the account name.
            binding.realNameTextView.isVisible = false
        } else {
            with(binding.realNameTextView) {
                // A null name still fills the format with an empty string rather than "null".
                text = App.getContext().getString(R.string.user_real_name_format, user.name.orEmpty())
                isVisible = true
            }
        }

        // 基础操作
        binding.reportView.setOnClickListener(UserMoreClickListener(this, user, 0))
        binding.removeFollowView.setOnClickListener(UserMoreClickListener(this, user, 1))
        binding.blackView.setOnClickListener(UserBlockClickListener(this, user, 0))
        // The label follows isBlocked, so a rebind after a block change flips it between block and
        // unblock.
        binding.blackTextView.text =
            App.getContext().getString(if (user.isBlocked) R.string.unblock else R.string.block)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any exception while reading or decoding the argument dismisses the sheet and returns
        // before anything is bound.
        val userBean = try {
            val json = requireArguments().getString("bundle_user").orEmpty()
            JsonHolder.json.decodeFromString<UserBean>(json)
        } catch (e: Exception) {
            e.printStackTrace()
            dismissAllowingStateLoss()
            return
        }

        bindUser(userBean)

        // Updates for other uuids are ignored; a match redraws with the updated copy, including
        // its new blocked state.
        viewModel.collectChangeWithLifecycle(this) {
            it[userBean.uuid]?.let { user -> bindUser(user) }
        }
    }

    /**
     * 黑名单操作
     * */
    fun blockUser(userUuid: String, user: UserBean) {
        lifecycleScope.launch {
            // The passed user is changed only after the request succeeds; an API error just shows
            // a toast.
            UserApi.blockAdd(userUuid).flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    ToastUtils.showToastFromResource(R.string.block_success)
                    user.isBlocked = true
                    UserUpdateSyncViewModel.add(user)
                }
        }
    }

    fun showUserBlock(userUuid: String, user: UserBean) {
        lifecycleScope.launch {
            // Mirrors blockUser but calls blockRemove and clears isBlocked on success.
            UserApi.blockRemove(userUuid).flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    ToastUtils.showToastFromResource(R.string.unblock)
                    user.isBlocked = false
                    UserUpdateSyncViewModel.add(user)
                }
        }
    }

    /**
     * 移除粉丝: [user] no longer follows the signed-in user; the sheet closes once the request succeeds.
     * */
    fun removeFollower(user: UserBean) {
        lifecycleScope.launch {
            // After a success, the update is published before the sheet is dismissed.
            UserApi.removeFollower(user.uuid).flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    user.isFollower = false
                    UserUpdateSyncViewModel.add(user)
                    dismissAllowingStateLoss()
                }
        }
    }

    companion object {
        /** The dialog for [user], passed as JSON under "bundle_user" (read in onViewCreated). */
        fun newInstance(user: UserBean): ProfileUserMoreDialog = ProfileUserMoreDialog().apply {
            arguments = Bundle().apply {
                putString("bundle_user", JsonHolder.json.encodeToString(UserBean.serializer(), user))
            }
        }
    }
}
