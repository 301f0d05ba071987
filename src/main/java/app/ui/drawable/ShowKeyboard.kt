package app.ui.drawable

import android.content.Context
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Focuses this field and opens the soft keyboard for it; the counterpart of
 * `EditText.hideKeyboard(window)`. With a window, its soft input mode is set to show the keyboard
 * as well, so it stays open when the window regains focus.
 */
fun EditText.showKeyboard(window: Window?) {
    window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    requestFocus()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
