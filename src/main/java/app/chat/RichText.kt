/*
 * Splits chat text into highlighted and plain segments in two passes. First, runs wrapped in
 * asterisks become ColorSegments with the asterisks removed. Then the remaining plain parts are
 * scanned for ASCII or full-width parenthesised runs, which become ColorSegments with their
 * brackets kept. toPlainText joins the segment texts, which removes only the asterisks of matched
 * runs.
 */
package app.chat

/**
 * 富文本解析
 */
sealed class RichText(val text: String) {
    /** 彩色片段 */
    data class ColorSegment(val value: String) : RichText(value) {
        override fun toString(): String = "Color(value=$value)"
    }

    /** 普通片段 */
    data class NormalSegment(val value: String) : RichText(value) {
        override fun toString(): String = "Normal(value=$value)"
    }

    companion object Parser {
        /**
         * Matches one or more asterisks, then the shortest non-empty run without asterisks, then
         * one or more asterisks; the counts on each side need not match, so "**hi*" yields "hi".
         */
        private val boldRegex = Regex("""\*+([^*]+?)\*+""")
        /**
         * Matches either an ASCII pair or a full-width pair; a mixed pair such as "(x）" does not
         * match, and each match ends at its first closing bracket.
         */
        private val bracketRegex = Regex("""(\()([^)]+?)(\))|(（)([^）]+?)(）)""")

        /**
         * 解析文本，获取纯文本
         */
        fun toPlainText(text: String): String {
            return parseSegments(text).joinToString("") { it.text }
        }

        /**
         * 解析文本，获取纯文本和彩色片段
         */
        fun parseSegments(text: String): List<RichText> {
            // Example: "hi **cat** (wave)" becomes Normal("hi "), Color("cat"), Normal(" "),
            // Color("(wave)").
            val result = mutableListOf<RichText>()
            // 获取加粗片段
            val boldSegments = splitSegments(text)

            for (segment in boldSegments) {
                when (segment) {
                    is NormalSegment -> {
                        // 获取小括号片段
                        val subSegments = parseBracketSegments(segment.text)
                        if (subSegments.isNotEmpty()) {
                            result.addAll(subSegments)
                        }
                    }

                    is ColorSegment -> result.add(segment)
                }
            }
            return result
        }

        /**
         * 粗体分割
         */
        private fun splitSegments(text: String): List<RichText> {
            val segments = mutableListOf<RichText>()
            var lastEnd = 0

            boldRegex.findAll(text).forEach { matchResult ->
                val range = matchResult.range
                val start = range.first
                val end = range.last

                // 添加普通文本部分（如果有的话）
                if (start > lastEnd) {
                    val normalText = text.substring(lastEnd, start)
                    segments.add(NormalSegment(normalText))
                }

                // 添加彩色文本部分（去除**）
                val boldText = matchResult.groupValues[1] // 获取中间的文本
                segments.add(ColorSegment(boldText))

                // range.last is inclusive, so the next plain run starts one past it; text with no
                // match becomes one NormalSegment, and empty text yields no segments.
                lastEnd = end + 1
            }

            // 添加剩余的普通文本（如果有的话）
            if (lastEnd < text.length) {
                val remainingText = text.substring(lastEnd)
                segments.add(NormalSegment(remainingText))
            }

            return segments
        }

        /**
         * 解析小括号片段
         */
        fun parseBracketSegments(text: String): List<RichText> {
            val segments = mutableListOf<RichText>()
            var lastEnd = 0

            bracketRegex.findAll(text).forEach { matchResult ->
                val range = matchResult.range
                val start = range.first
                val end = range.last

                // 添加普通文本部分（如果有的话）
                if (start > lastEnd) {
                    val normalText = text.substring(lastEnd, start)
                    segments.add(NormalSegment(normalText))
                }

                // 添加彩色文本部分（包含括号）
                val fullBracketText = matchResult.groupValues[0]
                segments.add(ColorSegment(fullBracketText))

                lastEnd = end + 1 // end 是 inclusive 的
            }

            // 添加剩余的普通文本（如果有的话）
            if (lastEnd < text.length) {
                val remainingText = text.substring(lastEnd)
                segments.add(NormalSegment(remainingText))
            }

            return segments
        }
    }
}
