package com.velvoto.crucio.live.tools

import livemessage.LiveMessage
import livemessage.MessageContent

/** The chat lines LiveManager adds for gifts and opened gift boxes. */
object LiveMessageFormatter {
    /** "sender 送给 receiver gift x count". */
    fun formatGift(gift: LiveMessage.Gift): List<MessageContent> = listOf(
        MessageContent.MentionContent(gift.user),
        MessageContent.PlainContent(" 送给 "),
        MessageContent.MentionContent(gift.receiver),
        MessageContent.PlainContent(" ${gift.giftInfo.name} x${gift.count}")
    )

    /** The room line of an opened box: who opened it for whom, and what came out. */
    fun formatEffectRoom(event: LiveMessage.EffectEvent): List<MessageContent> = listOf(
        MessageContent.MentionContent(event.user),
        MessageContent.PlainContent(" 为 "),
        MessageContent.MentionContent(event.receiver),
        MessageContent.PlainContent(" 开启了 ${event.box.name}${contents(event)}")
    )

    /** The same event as the world channel announces it. */
    fun formatEffectWorld(event: LiveMessage.EffectEvent): List<MessageContent> = listOf(
        MessageContent.TextContent("【全服】"),
        MessageContent.MentionContent(event.user),
        MessageContent.PlainContent(" 开启了 ${event.box.name}${contents(event)}")
    )

    private fun contents(event: LiveMessage.EffectEvent): String =
        if (event.gifts.isEmpty()) "" else "，获得 " + event.gifts.joinToString("、") { it.name }
}
