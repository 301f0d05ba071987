package com.velvoto.crucio.feature.profile.user.popup

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.DialogProfileRemarkNameInputBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.JsonHolder
import unnamed.MultiClickListener
import unnamed.RemarkTextWatcher
import unnamed.UserBean
import unnamed.createDialogBuilder
import unnamed.showToast
import app.util2.viewBinding

/**
 * Sets the remark name shown for another user: the input starts from the current remark,
 * RemarkTextWatcher counts it against the 12-character hint, and done sends it (an empty remark
 * clears the remark) and hands the updated user to UserUpdateSyncViewModel.
 */
class ProfileUserRemarkDialog : BaseDialogFragment(R.layout.dialog_profile_remark_name_input) {
    val binding by viewBinding(DialogProfileRemarkNameInputBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a readable user the dialog has nothing to edit, so it closes at once.
        val user = try {
            JsonHolder.json.decodeFromString<UserBean>(requireArguments().getString(BUNDLE_USER).orEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
            dismissAllowingStateLoss()
            return
        }

        binding.loadingView.isInvisible = true
        binding.editTextView.addTextChangedListener(RemarkTextWatcher(this))
        binding.editTextView.setText(user.remark.orEmpty())
        binding.closeView.setOnClickListener(MultiClickListener(this, 26))
        binding.doneView.setOnClickListener {
            submitRemark(user, binding.editTextView.text?.toString()?.trim().orEmpty())
        }
    }

    private fun submitRemark(user: UserBean, remark: String) {
        binding.loadingView.isVisible = true
        binding.doneView.isEnabled = false
        lifecycleScope.launch {
            UserApi.remarks(user.uuid, remark)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    binding.loadingView.isInvisible = true
                    binding.doneView.isEnabled = true
                }
                .catchApiErrorWith { showToast(it) }
                .collect {
                    user.remark = remark
                    UserUpdateSyncViewModel.add(user)
                    dismissAllowingStateLoss()
                }
        }
    }

    companion object Companion {
        /** The companion as RemarkTextWatcher reads it (`ProfileUserRemarkDialog.INSTANCE`). */
        @JvmField
        val INSTANCE: Companion = this

        private const val BUNDLE_USER = "bundle_user"

        fun newInstance(user: UserBean): ProfileUserRemarkDialog = ProfileUserRemarkDialog().apply {
            arguments = Bundle().apply {
                putString(BUNDLE_USER, JsonHolder.json.encodeToString(UserBean.serializer(), user))
            }
        }
    }
}
