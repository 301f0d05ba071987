/*
 * Models the entries shown on the self-decoration pages as a sealed hierarchy keyed by a type
 * string, each kind carrying a mutable using flag. Widget entries pick fixed title and hint text
 * by key, normal entries wrap a DecorationComposite and build an expiry label, and named entries
 * hold only the key.
 */
package com.velvoto.crucio.feature.decoration.self

import unnamed.DecorationComposite
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed class Decoration(val key: String) {
    var using = false

    class WidgetDecoration(key: String) : Decoration(key) {
        var selected = false
        val defaultTitle = "默认"
        /**
         * Any key other than the three listed gets empty text.
         */
        val title = when (key) {
            "info_card_widget" -> "不佩戴名片挂件"
            "avatar_widget" -> "不佩戴头像挂件"
            "app_theme" -> "默认"
            else -> ""
        }
        val emptyHint = when (key) {
            "info_card_widget" -> "不佩戴名片挂件"
            "avatar_widget" -> "不佩戴头像挂件"
            "app_theme" -> "快点猫猫"
            else -> ""
        }
    }
    data class Normal(val data: DecorationComposite) : Decoration(data.decorationItem.type) {
        fun getExpiryLabel(): String {
            val expireTime = data.decorationItem.expireTime
            // A non-positive expire time means the decoration never expires
            if (expireTime <= 0) return "永久有效"
            
            val remaining = expireTime - System.currentTimeMillis()
            if (remaining <= 0) return "已过期"
            
            // inWholeDays truncates, so the added one rounds up partial days: 90 minutes left
            // shows 1 day and 36 hours shows 2.
            val days = remaining.toDuration(DurationUnit.MILLISECONDS).inWholeDays
            return "剩余${days + 1}天"
        }
    }
    class NamedDecoration(key: String) : Decoration(key)
}
