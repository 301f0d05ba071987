/*
 * Dialog button handler that starts deleteAiCharacter in the fragment's view lifecycle scope, so
 * the call is cancelled with the view; which is not checked.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AiSkinDeleteClickListener(private val fragment: AiSkinEditorFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.deleteAiCharacter()
        }
    }
}
