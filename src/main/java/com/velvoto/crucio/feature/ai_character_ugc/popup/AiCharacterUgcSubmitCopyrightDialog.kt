/*
 * Hosts SubmitCopyrightContent as this dialog fragment's Compose view, with its window settings
 * taken from createDialogBuilder.
 */
package com.velvoto.crucio.feature.ai_character_ugc.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.compose.content
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.createDialogBuilder
import unnamed.SubmitCopyrightContent

class AiCharacterUgcSubmitCopyrightDialog : BaseDialogFragment() {
    companion object {}

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = content {
        // The content closes the dialog with a state-loss-tolerant dismiss, so closing still works
        // after the host has saved its state.
        SubmitCopyrightContent(::dismissAllowingStateLoss)
    }
}
