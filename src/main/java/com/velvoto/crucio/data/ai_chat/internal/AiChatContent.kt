/*
 * Parses chat text into an ordered list of segments: mentions, highlighted text and the plain text
 * between them. parse runs up to three regexes, always keeping every mention match and adding
 * asterisk, then bracket, matches only where they overlap nothing already kept. It then orders the
 * kept matches and walks them left to right, filling each gap with plain text. toPlainText joins
 * the raw of each segment, so asterisks are dropped while bracket and mention markup stay.
 */
package com.velvoto.crucio.data.ai_chat.internal

import kotlin.math.max
import kotlin.math.min
import unnamed.AiChatContentComparator

/**
 * AI 聊天内容
 *
 * 支持三种富文本语法：
 * - @mention: @[displayName](uuid) — 提及
 * - *highlight*: *文本* — 高亮（不含星号）
 * - (bracket): (文本) / （文本） — 高亮（保留括号）
 */
sealed class AiChatContent(val raw: String) {

    class PlainTextContent(val value: String) : AiChatContent(value) {
        override fun equals(other: Any?) = other is PlainTextContent && value == other.value
        override fun hashCode(): Int = value.hashCode()
        override fun toString(): String = "Normal(value=$value)"

        /** Another name callers use for [value]. */
        val text: String
            get() = value
    }

    class HighlightContent(val value: String) : AiChatContent(value) {
        override fun equals(other: Any?) = other is HighlightContent && value == other.value
        override fun hashCode(): Int = value.hashCode()
        override fun toString(): String = "Color(value=$value)"

        /** Another name callers use for [value]. */
        val text: String
            get() = value
    }

    class RichContent(raw: String, val displayName: String, val uuid: String) :
        AiChatContent(raw) {
        /**
         * The trailing space is part of the returned text.
         */
        fun mentionText(): String = "@${displayName} "

        override fun equals(other: Any?) =
            other is RichContent && raw == other.raw && displayName == other.displayName && uuid == other.uuid

        /**
         * Mixes the same three fields that equals compares, so equal mentions hash alike.
         */
        override fun hashCode(): Int = (raw.hashCode() * 31 + displayName.hashCode()) * 31 + uuid.hashCode()
        override fun toString(): String = "Mention(raw=$raw, displayName=$displayName, uuid=$uuid)"
    }

    companion object {
        /**
         * Group 1 is the display name and may contain backslash escapes that unescape resolves
         * later; group 2 is the uuid, taken lazily up to the first ")".
         */
        private val MENTION_REGEX = Regex("@\\[((?:\\\\.|[^]])+)]\\((.*?)\\)")
        /**
         * One or more stars on each side; for "**bold**" group 1 is "bold" and the whole match
         * includes the stars.
         */
        private val ASTERISK_REGEX = Regex("\\*+([^*]+?)\\*+")
        /**
         * Either ASCII or full-width parentheses; group 0 keeps the brackets, so "(hi)" yields
         * "(hi)".
         */
        private val BRACKET_REGEX = Regex("(\\()([^)]+?)(\\))|(（)([^）]+?)(）)")

        /**
         * e.g. `\]` → `]`, `\\` → `\`
         */
        fun unescape(s: String): String {
            // Returns the same instance when there is nothing to unescape.
            if (!s.contains('\\')) return s
            return buildString(s.length) {
                var escaped = false
                for (char in s) {
                    // A backslash is dropped and the next character is kept as is, so "a\]b"
                    // becomes "a]b"; a backslash at the very end is dropped with nothing after it.
                    if (escaped) {
                        append(char)
                        escaped = false
                    } else if (char == '\\') {
                        escaped = true
                    } else {
                        append(char)
                    }
                }
            }
        }

        fun toPlainText(s: String): String = parse(s).joinToString(separator = "") { it.raw }

        fun parse(s: String): List<AiChatContent> {
            // Empty input gives no segments rather than one empty plain segment.
            if (s.isEmpty()) {
                return emptyList()
            }

            val hasAsterisk = s.contains('*')
            val hasParen = s.contains('(') || s.contains('（')

            // Input without any trigger character skips all regex work.
            if (s.contains('@') || hasAsterisk || hasParen) {
                val matches = mutableListOf<ParsedMatch>()
                // findAll never returns overlapping mentions, so these are added without an
                // overlap check.
                MENTION_REGEX.findAll(s).mapTo(matches) { ParsedMatch(it.range, it, ParserType.MENTION) }
                if (hasAsterisk) ASTERISK_REGEX.findAll(s).forEach { result ->
                    if (matches.none { max(it.range.first, result.range.first) <= min(it.range.last, result.range.last) }) {
                        matches.add(ParsedMatch(result.range, result, ParserType.ASTERISK))
                    }
                }
                // Brackets are checked against both mentions and the asterisk matches accepted
                // above.
                if (hasParen) BRACKET_REGEX.findAll(s).forEach { result ->
                    if (matches.none { max(it.range.first, result.range.first) <= min(it.range.last, result.range.last) }) {
                        matches.add(ParsedMatch(result.range, result, ParserType.BRACKET))
                    }
                }

                if (matches.isEmpty()) {
                    return listOf(PlainTextContent(s))
                }
                // The loop below only adds gap text when a start lies past the previous end, so it
                // needs the matches in position order.
                if (matches.size > 1) {
                    matches.sortWith(AiChatContentComparator())
                }

                val result = ArrayList<AiChatContent>()
                var lastParsedIndex = 0

                matches.forEach { match ->
                    val start = match.range.first
                    // For "hi *x* yo" the match spans 3..5, so "hi " is added first, then "x", and
                    // lastParsedIndex becomes 6.
                    if (start > lastParsedIndex) {
                        result.add(PlainTextContent(s.substring(lastParsedIndex, start)))
                    }

                    val r = match.result
                    when (match.type) {
                        ParserType.MENTION -> result.add(
                            RichContent(
                                raw = r.groupValues[0],
                                displayName = unescape(r.groupValues[1]),
                                uuid = r.groupValues[2]
                            )
                        )

                        // Group 1 drops the stars.
                        ParserType.ASTERISK -> result.add(HighlightContent(r.groupValues[1]))
                        // Group 0 keeps the brackets.
                        ParserType.BRACKET -> result.add(HighlightContent(r.groupValues[0]))
                    }

                    lastParsedIndex = match.range.last + 1
                }

                // Adds the text after the last match, " yo" in the example above.
                if (lastParsedIndex < s.length) {
                    result.add(PlainTextContent(s.substring(lastParsedIndex)))
                }
                return result
            }
            return listOf(PlainTextContent(s))
        }

        enum class ParserType {
            MENTION, ASTERISK, BRACKET
        }

        class ParsedMatch(val range: IntRange, val result: MatchResult, val type: ParserType)
    }
}
