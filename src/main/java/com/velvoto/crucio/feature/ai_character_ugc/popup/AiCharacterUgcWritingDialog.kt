/*
 * Shows a Compose writing dialog for one AI character. The character arrives as a JSON string in
 * the fragment arguments and a count arrives as an int. Both are passed to WritingDialogContent,
 * together with a dismiss callback. If the character cannot be read, the dialog closes itself
 * before any content is built.
 */
package com.velvoto.crucio.feature.ai_character_ugc.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.serialization.decodeFromString
import unnamed.AiCharacterBean
import unnamed.createDialogBuilder
import unnamed.JsonHolder
import unnamed.WritingDialogContent

class AiCharacterUgcWritingDialog : BaseDialogFragment() {
    companion object {}

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument and malformed JSON both end up as null here, because runCatching
        // turns decode errors into null.
        val aiCharacter = requireArguments().getString("bundle_ai_character")?.let {
            runCatching {
                JsonHolder.json.decodeFromString<AiCharacterBean>(it)
            }.getOrNull()
        }
        // The count falls back to 0 when the argument is absent.
        val count = requireArguments().getInt("bundle_count", 0)

        // Without a character, the dialog dismisses itself and returns no view.
        if (aiCharacter == null) {
            dismissAllowingStateLoss()
            return null
        }

        return content {
            WritingDialogContent(
                aiCharacter = aiCharacter,
                count = count,
                onDismissRequest = ::dismissAllowingStateLoss
            )
        }
    }
}
