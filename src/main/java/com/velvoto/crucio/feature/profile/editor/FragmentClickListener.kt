/*
 * Routes clicks from three profile-editor screens by a byte code: 0 and 1 launch the avatar and
 * name actions, and any other value checks the signature text first. Each action runs on the
 * fragment's viewLifecycleOwner.lifecycleScope, so it is cancelled when that view is destroyed.
 */
package com.velvoto.crucio.feature.profile.editor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class FragmentClickListener(
    private val fragment: Fragment,
    private val type: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // ProfileEditorAvatarFragment
            0.toByte() -> {
                // The cast throws ClassCastException if the code and the fragment's class do not
                // match.
                fragment as ProfileEditorAvatarFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.emitAndCloseAvatar()
                }
            }

            // ProfileEditorNameDialog
            1.toByte() -> {
                fragment as ProfileEditorNameDialog
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.submitName()
                }
            }

            // ProfileEditorSignatureDialog
            else -> {
                fragment as ProfileEditorSignatureDialog
                // Trimming first drops leading and trailing blank lines, so only an empty line
                // inside the text trips the next check.
                val value = fragment.binding.editText.text?.trim()?.toString().orEmpty()
                when {
                    value.contains("\n\n") -> ToastUtils.showToastFromResource(R.string.change_signature_empty_line_warning)
                    // lineCount comes from the laid-out EditText, so wrapped lines count too;
                    // seven lines warn, six pass.
                    fragment.binding.editText.lineCount > 6 -> ToastUtils.showToastFromResource(R.string.change_signature_warning)
                    else -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.submitSignature(value)
                    }
                }
            }
        }
    }
}
