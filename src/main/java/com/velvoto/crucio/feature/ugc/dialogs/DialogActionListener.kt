/*
 * A click listener shared by two dialogs, where the action byte picks the behaviour. With 0, the
 * to-be-continue dialog shows its loading view and saves in a coroutine. With any other value, the
 * editor dialog checks the trimmed story name and then saves it.
 */
package com.velvoto.crucio.feature.ugc.dialogs

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.coroutines.launch
import app.lifecycle.launchWhenCreated
import unnamed.ToastUtils

class DialogActionListener(private val dialog: BaseDialogFragment, val action: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0.toByte() -> {
                // The cast throws ClassCastException if the dialog does not match the action, so
                // each action must be paired with its own dialog type.
                val d = dialog as UgcCollectionToBeContinueDialog
                d.binding.doneView.isVisible = false
                d.binding.loadingView.isVisible = true
                d.viewLifecycleOwner.lifecycleScope.launch {
                    d.updateToBeContinue()
                }
            }
            else -> {
                val d = dialog as UgcDetailStory2NameEditorDialog
                // A null editable gives an empty name, and so does a name made only of spaces once
                // it is trimmed; both cases take the toast branch.
                val name = d.binding.editTextView.editableText?.trim()?.toString() ?: ""
                if (name.isEmpty()) {
                    ToastUtils.showToastFromResource(R.string.ugc_editor_story_name_empty_message)
                } else {
                    d.showLoading(true)
                    d.viewLifecycleOwner.lifecycle.launchWhenCreated {
                        d.updateStoryName(name)
                    }
                }
            }
        }
    }
}
