package com.velvoto.crucio.feature.greenmode

import android.graphics.Color
import com.google.android.material.snackbar.Snackbar
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.widget.PasswordEditText

/**
 * Serves as the completion callback for a closing screen. It checks the typed value against the
 * expected password and uses the fragment's view model and binding, so the fragment's view must
 * still exist.
 */
class PasswordClosedVerifier(
    private val expectedPassword: String,
    private val fragment: GreenModePasswordClosedFragment,
    private val passwordEdit: PasswordEditText
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value == expectedPassword) {
            // Null, unlike the confirm screen's password, passes on no new password.
            fragment.viewModel.jumpToHome(null)
        } else {
            passwordEdit.text = null
            // The field is redrawn so the wrong entry is visibly cleared before the snackbar
            // appears.
            passwordEdit.invalidate()

            val message = App.getContext().getString(R.string.green_mode_password_closed_wrong_title)
            val snackbar = Snackbar.make(fragment.binding.root, message, Snackbar.LENGTH_SHORT)
            snackbar.setTextColor(Color.WHITE)
            snackbar.show()
        }
    }
}
