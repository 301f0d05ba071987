package com.velvoto.crucio.feature.ai_chat.chat_group

import android.text.Spanned
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatInputEditText
import unnamed.TrailingSpaceSpan

/**
 * A mention sits in the send bar's text as "@[escaped name](character uuid)" under a
 * TrailingSpaceSpan that shows "@name" (the mention picker inserts it so; the name escapes "()[]\"
 * with a backslash). Text restored from a draft comes back without its spans: this puts a span
 * back over each mention, once.
 */
fun AiChatInputEditText.syncMentionSpans() {
    val text = text ?: return
    text.getSpans(0, text.length, TrailingSpaceSpan::class.java).forEach { text.removeSpan(it) }
    mentionPattern.findAll(text).forEach { match ->
        val name = match.groupValues[1].replace(escapedChar, "$1")
        text.setSpan(TrailingSpaceSpan("@$name"), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

private val mentionPattern = Regex("""@\[((?:\\.|[^\\\]])*)\]\(([^)]*)\)""")
private val escapedChar = Regex("""\\(.)""")
