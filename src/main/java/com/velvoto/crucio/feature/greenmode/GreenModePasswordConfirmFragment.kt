/*
 * Second step of setting a password: the first entry arrives in the fragment arguments and the
 * user must type it again. The same activity-scoped view model is shared by every screen of the
 * activity. On a match it receives the password through jumpToHome; on a mismatch the field is
 * cleared and a short white snackbar explains the error.
 */
package com.velvoto.crucio.feature.greenmode

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentGreenModePasswordConfirmBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.createViewBinding

class GreenModePasswordConfirmFragment : BaseFragment(R.layout.fragment_green_mode_password_confirm) {
    companion object {
        /**
         * The caller must store the first password under this key, because the screen stays inert
         * without it.
         */
        const val BUNDLE_PASSWORD = "bundle_password"
    }

    private val binding by createViewBinding(FragmentGreenModePasswordConfirmBinding::bind)
    private val viewModel: GreenModeViewModel by activityViewModels()

    private var password: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes an empty string, so the early return covers both a missing
        // and an empty password.
        password = requireArguments().getString(BUNDLE_PASSWORD).orEmpty()
        if (password.isEmpty()) {
            // Returning here leaves the toolbar and the input without listeners, so the user can
            // neither submit nor navigate back from this screen.
            return
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.title.text = App.getContext().getText(R.string.green_mode_password_confirm_title)
        binding.subtitle.text = App.getContext().getText(R.string.green_mode_password_confirm_subtitle)

        val passwordEdit = binding.editTextView
        passwordEdit.isFocusable = true
        passwordEdit.isFocusableInTouchMode = true
        // Requesting focus makes the field ready for typing as soon as the view appears.
        passwordEdit.requestFocus()

        // This runs once a full password has been typed. For example, "1234" followed by "1234"
        // continues, while "1234" followed by "1243" clears the field.
        passwordEdit.onPasswordCompleteListener = { value ->
            if (value == password) {
                viewModel.jumpToHome(value)
            } else {
                passwordEdit.text = null
                // The field is redrawn so that the cleared entry disappears from the screen at
                // once.
                passwordEdit.invalidate()

                val message = App.getContext().getString(R.string.green_mode_password_confirm_wrong_title)
                val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
                snackbar.setTextColor(Color.WHITE)
                snackbar.show()
            }
        }
    }
}
