/*
 * Models one entry of a self-decoration list as one of three kinds that share a type string and a
 * mutable selection flag. NormalDecoration wraps a ThemeSettings record and derives its name,
 * equipped state and remaining-time text from it. DefaultDecoration stands for the no-decoration
 * choice of a type and picks its hint texts by that type, while EmptyDecoration carries only blank
 * texts. SelfDecorationDefaultItemAdapter keeps its instance and passes it to its view holders,
 * and changes using and applied in place before rebinding.
 */
package com.velvoto.crucio.ui.decoration.self

import app.nav.style.ThemeSettings
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed class SelfDecoration(val type: String) {
    class NormalDecoration(val data: ThemeSettings) : SelfDecoration(data.base.type) {
        val isEquipped: Boolean
            get() = data.enabled
        val name: String
            get() = data.base.name
        /**
         * Reads the clock on each access: an expireTime of zero or less gives "永久有效", a time
         * already passed gives "已过期", and otherwise the whole days left plus one. So 36 hours left
         * gives 1 + 1 = 2, and a single millisecond left still gives 剩余1天.
         */
        val expireText: String
            get() {
                val expire = data.base.expireTime
                if (expire <= 0) {
                    return "永久有效"
                }
                val now = System.currentTimeMillis()
                val diff = expire - now
                if (diff <= 0) {
                    return "已过期"
                }
                return diff.toDuration(DurationUnit.MILLISECONDS).inWholeDays.let { "剩余${it + 1}天" }
            }
        /**
         * Computed the same way as expireText; the view holders shown bind this property.
         */
        val expireLabel: String
            get() {
                val expire = data.base.expireTime
                if (expire <= 0) {
                    return "永久有效"
                }
                val now = System.currentTimeMillis()
                val diff = expire - now
                if (diff <= 0) {
                    return "已过期"
                }
                return diff.toDuration(DurationUnit.MILLISECONDS).inWholeDays.let { "剩余${it + 1}天" }
            }

        /**
         * Equality and hash use only data, so the inherited using flag is ignored: two instances
         * over equal settings compare equal whatever their selection.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NormalDecoration) return false
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "Normal(data=$data)"
        }
    }

    class DefaultDecoration(type: String) : SelfDecoration(type) {
        val defaultName = "默认"
        val equipHint: String
        val unequipHint: String
        /**
         * Drives the applied badge in the default view holders and is kept apart from using, which
         * only drives the selection border.
         */
        var applied = false // 是否实际生效

        init {
            // Hints depend on the type string, and any type other than the three listed gets empty
            // hints.
            equipHint = when (type) {
                "app_theme" -> "快点猫猫"
                "avatar_widget" -> "不佩戴头像挂件"
                "info_card_widget" -> "不佩戴名片挂件"
                else -> ""
            }
            unequipHint = when (type) {
                "app_theme" -> "默认"
                "avatar_widget" -> "不佩戴头像挂件"
                "info_card_widget" -> "不佩戴名片挂件"
                else -> ""
            }
        }
    }

    class EmptyDecoration(type: String) : SelfDecoration(type) {
        val name = ""
        val description = ""
        val hint = ""
    }

    /**
     * Selection flag shared by every subclass; it is a plain var with no setter logic, so changing
     * it notifies no adapter and the caller has to post the rebind.
     */
    var using: Boolean = false  // 是否被选中
}
