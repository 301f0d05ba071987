package li.etc.skycommons.view

import android.text.TextWatcher

/** A [TextWatcher] whose before/on-change callbacks do nothing; subclasses override what they need. */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
