/*
 * Runs the given dialog's editorInitView in a coroutine on that dialog's view lifecycle scope
 * whenever the clicked view fires.
 */
package com.velvoto.crucio.feature.story.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class EditorLaunchClickListener(private val dialog: StoryDialogEditorDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            dialog.editorInitView()
        }
    }
}
