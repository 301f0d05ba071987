/*
 * Starts writing generation only when the character has a portrait sketch uuid and no draft
 * sketches. Otherwise, including a null character, an alert asks the user to set the character's
 * image first. When allowed, it shows a loading dialog and then runs showWritingDialog in the view
 * lifecycle scope.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.launch

class GenerateClickListener(private val fragment: AiCharacterEditorFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val character = fragment.viewModel.character.value
        if (character == null || character.portraitSketchImageUuid.isNullOrEmpty() || !character.portraitDraftSketches.isNullOrEmpty()) {
            AppAlertDialog.AlertBuilder(fragment.requireActivity())
                .setMessage("请先设置角色的形象！")
                .setPositiveButton(R.string.confirm, null)
                .show()
        } else {
            LoadingDialogFragment.create()
                .show(fragment.parentFragmentManager)
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.showWritingDialog(character)
            }
        }
    }
}
