package unnamed

import java.util.regex.Pattern

/**
 * A byte range; [Int.MAX_VALUE] marks an open bound.
 */
class ContentRange(val start: Int, val end: Int) {

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (!(o != null && this.javaClass == o.javaClass)) {
            return false
        }
        val range = o as ContentRange
        return start == range.start && end == range.end
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        // An open bound prints as an empty side, so an open end gives "5-".
        val startStr = if (start == Int.Companion.MAX_VALUE) "" else start.toString()
        val endStr = if (end == Int.Companion.MAX_VALUE) "" else end.toString()
        return String.format("%s-%s", startStr, endStr)
    }

    companion object {
        val pattern = lazy(CharacterUuidLazyFactory(24))

        /**
         * Parses a Content-Range header value; a range that reaches the last byte is stored as open-ended.
         */
        fun parse(value: String?): ContentRange? {
            if (value == null) {
                return null
            }
            try {
                // The value must split into exactly four parts: the "bytes" unit, start, end and
                // total size.
                val parts = (pattern.value as Pattern).split(value)
                if (parts.size != 4) {
                    throw IllegalArgumentException()
                }
                if ("bytes" != parts[0]) {
                    throw IllegalArgumentException()
                }
                val start = parts[1].toInt()
                val end = parts[2].toInt()
                val size = parts[3].toInt()
                // The end must not be less than the start; a range with equal start and end covers
                // a single byte.
                if (end < start) {
                    throw IllegalArgumentException()
                }
                if (size <= end) {
                    throw IllegalArgumentException()
                }
                // A range that ends on the last byte becomes open-ended. For "bytes 0-99/100", end
                // 99 equals size-1, so the end is stored as Int.MAX_VALUE.
                return if (end < size - 1) {
                    ContentRange(start, end)
                } else {
                    ContentRange(start, Int.Companion.MAX_VALUE)
                }
            } catch (ex: IllegalArgumentException) {
                throw IllegalArgumentException(
                    String.format("Invalid Content-Range header value: \"%s\"", value), ex
                )
            }
        }
    }
}
