package com.velvoto.crucio.feature.profile.user.popup

import android.view.View

/**
 * The invite dialog's submit button: sends the code typed into the input; a blank input sends nothing.
 */
class InviteSubmitClickListener(private val dialog: InviteInputDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val code = dialog.binding.editTextView.text?.toString()?.trim().orEmpty()
        if (code.isNotEmpty()) {
            dialog.sendInviteCode(code)
        }
    }
}
