/*
 * Handles the new-tag dialog's submit click, posting the trimmed text as a tag from the dialog's
 * view lifecycle scope.
 */
package com.velvoto.crucio.feature.role.detail.tag

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ViewUtils2

class RoleNewTagClickListener(val dialog: RoleNewTagDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        ViewUtils2.hideKeyboard(dialog.binding.editTextView, dialog.requireDialog().window)

        val tag = dialog.binding.editTextView.text?.trim()?.toString() ?: ""
        // Empty or whitespace-only input returns here, before loading is shown, so nothing is
        // posted.
        if (tag.isEmpty()) return

        dialog.setLoading(true)
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            RoleNewTagPostTag(dialog, tag)()
        }
    }
}
