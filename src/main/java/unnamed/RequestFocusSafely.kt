package unnamed

import android.view.Window
import android.widget.EditText

/** The extension form its callers import: focuses this editor and shows the keyboard, as [ViewUtils2.requestFocusSafely] does. */
fun EditText.requestFocusSafely(window: Window?): Unit = ViewUtils2.requestFocusSafely(this, window)
