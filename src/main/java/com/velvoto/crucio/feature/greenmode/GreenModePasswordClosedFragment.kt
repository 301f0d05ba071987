/*
 * Checks a typed password against the greenModePassword held in the account settings. A match
 * sends a null-password jump-to-home event through the activity-shared view model. A mismatch
 * shows the wrong-password title and clears the field. The toolbar closes the host activity, and
 * the forgot-password link opens a dialog.
 */
package com.velvoto.crucio.feature.greenmode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentGreenModePasswordClosedBinding
import com.velvoto.crucio.feature.base.BaseFragment
import li.etc.skycommons.os.viewBinding
import com.velvoto.crucio.feature.greenmode.dialog.GreenModePasswordForgottenDialog
import unnamed.showIfAbsent

class GreenModePasswordClosedFragment : BaseFragment(R.layout.fragment_green_mode_password_closed) {
    val binding by viewBinding(FragmentGreenModePasswordClosedBinding::bind)
    val viewModel: GreenModeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }

        // Taken once when the view is created, so settings that change later are not seen until
        // the view is rebuilt.
        val greenModePassword = AuthStore.getAccount().settingFlow.value.greenModePassword
        binding.passwordEditText.apply {
            requestFocus()
            onPasswordCompleteListener = { password ->
                if (greenModePassword == password) {
                    // Passes null rather than the typed password into the shared event.
                    viewModel.jumpToHome(null)
                } else {
                    binding.messageTextView.setText(R.string.green_mode_password_closed_wrong_title)
                    // Clearing the field lets the user type the whole password again from the
                    // start.
                    binding.passwordEditText.text = null
                }
            }
        }

        binding.forgotPasswordView.setOnClickListener {
            // Shown through childFragmentManager so the dialog belongs to this fragment.
            GreenModePasswordForgottenDialog().showIfAbsent(childFragmentManager)
        }
    }
}
