/*
 * Models the items of a decoration list as a sealed hierarchy sharing a type string and a mutable
 * `using` flag. NormalDecoration takes its type, name and wearing state from the wrapped data and
 * computes expiry text from the current clock on every read. DefaultDecoration is built locally,
 * with labels chosen by type. EmptyDecoration is a placeholder with blank text.
 */
package com.velvoto.crucio.ui.decoration.self

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.DecorationComposite as UserFlagState

// 自定义装扮页中列表项的基类。
sealed class Decoration(val type: String) {
    // 标记此项是否被选中（正在使用）。
    var using: Boolean = false

    // 代表一个有实际数据的装扮。
    data class NormalDecoration(val data: UserFlagState) : Decoration(data.decorationItem.type) {
        // 根据过期时间计算剩余有效期的显示文本（例如“剩余3天”、“永久有效”）。
        val expiryText: String
            get() = data.decorationItem.expireTime.let {
                // The remaining whole days are rounded up by adding one, so any positive remainder
                // shows at least one day. For example, 36 hours gives 1 whole day plus 1, which is
                // "剩余2天", and 1 ms gives "剩余1天".
                when {
                    // expireTime为0或负数，代表永久有效。
                    it <= 0L -> "永久有效"
                    // 计算剩余毫秒数。
                    else -> (it - System.currentTimeMillis())
                        .let { diff ->
                            when {
                                // 如果已过期。
                                diff <= 0L -> "已过期"
                                // 计算并格式化剩余天数。
                                else -> "剩余${diff.toDuration(DurationUnit.MILLISECONDS).inWholeDays + 1}天"
                            }
                        }
                }
            }

        // 与expiryText相同的剩余有效期文本。
        val expiryDescription: String
            get() = data.decorationItem.expireTime.let {
                // This repeats the expiryText logic, so a change to one getter must be made to the
                // other to keep them equal.
                when {
                    // This check comes before the clock is read, so a permanent item can never
                    // show as expired.
                    it <= 0L -> "永久有效"
                    else -> (it - System.currentTimeMillis())
                        .let { diff ->
                            when {
                                // A remainder of exactly zero counts as expired, not as zero days.
                                diff <= 0L -> "已过期"
                                else -> "剩余${diff.toDuration(DurationUnit.MILLISECONDS).inWholeDays + 1}天"
                            }
                        }
                }
            }

        // 装扮名称。
        val name: String
            get() = data.decorationItem.name

        // 是否正在佩戴。
        val wearing: Boolean
            get() = data.isDecoration

        /**
         * This replaces the generated data-class text and shows only the wrapped data.
         */
        override fun toString(): String = "Normal(data=$data)"
    }

    // 代表一个本地定义的默认装扮（例如“不佩戴头像挂件”）。
    class DefaultDecoration(type: String) : Decoration(type) {
        // 标记该默认装扮项当前是否被“装备”（佩戴状态）。
        var wearing: Boolean = false
        // 默认项的名称。
        val name: String = "默认"
        // 根据不同的类型提供不同的标签文本。
        val unequippedLabel: String = when (type) {
            "avatar_widget" -> "不佩戴头像挂件"
            "app_theme" -> "默认"
            "info_card_widget" -> "不佩戴名片挂件"
            else -> ""
        }
        // 根据不同的类型提供不同的标签文本，显示在默认项上。
        val equippedLabel: String = when (type) {
            "avatar_widget" -> "不佩戴头像挂件"
            "app_theme" -> "快点猫猫"
            "info_card_widget" -> "不佩戴名片挂件"
            else -> ""
        }
    }

    // 代表一个空的占位项。
    class EmptyDecoration(type: String) : Decoration(type) {
        /**
         * All three texts are fixed empty strings for every type.
         */
        val title: String = ""
        val subtitle: String = ""
        val footer: String = ""
    }
}
