package com.velvoto.crucio.feature.ugc_dialog.writing.sendbar

import unnamed.ViewUtils2

/**
 * Turns the sendbar's text input on or off. The writing screen turns it off while the dialog
 * editor is open over it (the editor has its own sendbar), and on again when it is back; turning
 * it off also drops the focus and the keyboard. Without a bound view nothing happens.
 */
fun UgcWritingSendbarBinder.setInputEnabled(enabled: Boolean) {
    val editText = binding?.editorEditText ?: return
    editText.isEnabled = enabled
    if (!enabled) {
        editText.clearFocus()
        ViewUtils2.hideKeyboard(editText, callback.getWindow())
    }
}
