package xc

import textformat.NumberFormatter

/** A seat's score as the seats show it: whole up to 9999, then in 万 / 亿 with two decimals, e.g. "1.23万". */
fun Long.format(): String = NumberFormatter.formatLargeNumber(this)
