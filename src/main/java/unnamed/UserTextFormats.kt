package unnamed

import android.text.SpannableStringBuilder
import textformat.NumberFormatter

/** The receiver form of [SpannableTextBuilder.buildStyledTextWithDefault] the list adapters call. */
fun UserBean.buildStyledTextWithDefault(colorOverride: Int? = null, flags: Int = 0): SpannableStringBuilder =
    SpannableTextBuilder.buildStyledTextWithDefault(this, colorOverride, flags)

/** The receiver form of [NumberFormatter.formatLargeNumber] (万 / 亿 units) the list adapters call. */
fun Long.formatLargeNumber(pattern: String = "#.##"): String = NumberFormatter.formatLargeNumber(this, pattern)
