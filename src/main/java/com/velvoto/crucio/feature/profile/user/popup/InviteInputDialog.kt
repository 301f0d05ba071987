/*
 * Dialog for submitting an invite code. onViewCreated wires the close and done views to click
 * listeners. sendInviteCode sends the code through InviteRequester and shows API errors as a
 * toast; for each value the response flow emits, it shows a success toast and dismisses the
 * dialog.
 */
package com.velvoto.crucio.feature.profile.user.popup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.InviteRequester
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogInviteInputBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.base.applyGrayscale
import com.velvoto.crucio.feature.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ClickListenerHolder
import unnamed.createDialogBuilder
import unnamed.showToast
import app.util2.viewBinding

class InviteInputDialog : BaseDialogFragment(R.layout.dialog_invite_input) {
    val binding by viewBinding(DialogInviteInputBinding::bind)
    private val viewModel by activityViewModels<HomeViewModel>()

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun onDialogCreated(dialog: BaseDialog) {
        BaseDialogFragment.applyGrayscale(dialog)
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeView.setOnClickListener(ClickListenerHolder(this, 13.toByte()))
        binding.doneView.setOnClickListener(InviteSubmitClickListener(this))
    }

    fun sendInviteCode(code: String) {
        // The fragment's lifecycleScope cancels the request if the dialog is destroyed before it
        // completes.
        lifecycleScope.launch {
            // flowOn runs the request on the IO dispatcher, while collection and the toasts stay
            // on lifecycleScope's main thread.
            val response = InviteRequester.invite(code)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { showToast(it) }
            response.collect {
                showToast(App.getContext().resources.getString(R.string.invite_success))
                // The state-loss variant avoids an IllegalStateException when the response arrives
                // after the fragment's state has been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    companion object
}
