/*
 * Runs a preflight check for profile refinement, then opens the AI writing dialog.
 * showWritingDialog runs the API flow on IO and hands each Int it emits to WritingDialogCollector.
 * The collector closes the loading dialog and shows AiCharacterUgcWritingDialog with the character
 * and that number as bundle_count. The caller is expected to have shown the loading dialog,
 * because both the success path and the error path dismiss it.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor

import android.os.Bundle
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import unnamed.AiCharacterBean
import unnamed.DialogUtil as DialogShowUtils
import unnamed.JsonHolder
import unnamed.ToastUtils

/**
 * Suspends until the flow completes. On an API error the loading dialog is dismissed, the error is
 * shown as a toast, and no writing dialog opens.
 */
suspend fun AiCharacterEditorFragment.showWritingDialog(character: AiCharacterBean) {
    AiCharacterApi.preflightRefineProfile(character.uuid)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            ToastUtils.showToast(it)
        }.collect(WritingDialogCollector(this, character))
}

private class WritingDialogCollector(private val fragment: AiCharacterEditorFragment, private val character: AiCharacterBean) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val count = value

        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)

        val dialog = AiCharacterUgcWritingDialog()
        dialog.arguments = Bundle().apply {
            // The character is passed as JSON, so the dialog must decode it with the same
            // AiCharacterBean serializer.
            putString("bundle_ai_character", JsonHolder.json.encodeToString(AiCharacterBean.serializer(), character))
            putInt("bundle_count", count)
        }
        DialogShowUtils.show(dialog, AiCharacterUgcWritingDialog::class.java, fragment.parentFragmentManager)
    }
}
