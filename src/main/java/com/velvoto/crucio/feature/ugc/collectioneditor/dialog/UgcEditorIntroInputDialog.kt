/*
 * Reuses the description input dialog but posts the trimmed text under its own request key, so
 * description listeners never receive it.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.dialog

import android.os.Bundle
import androidx.fragment.app.setFragmentResult

class UgcEditorIntroInputDialog : UgcEditorDescInputDialog() {

    override fun sendTextResult() {
        val text = Bundle().apply {
            val text1 = binding.editText.text
            putString(UgcEditorDescInputDialog.Args.TEXT, text1?.trim()?.toString() ?: "")
        }
        setFragmentResult(REQUEST_KEY, text)
    }

    companion object {
        const val REQUEST_KEY = "UgcEditorIntroInputDialog.Key"
    }
}
