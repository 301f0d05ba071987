package unnamed

import android.text.SpannableStringBuilder

/**
 * A new mutable spannable holding the string's text, for callers that append spans after it.
 */
fun String.toSpannableStringBuilder(): SpannableStringBuilder = SpannableStringBuilder(this)
