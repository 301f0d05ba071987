/*
 * Builds display-name text for a user, colouring the name when the user has a name colour string.
 * buildStyledText also prefixes a coloured "我 " label when the user is the signed-in account.
 * buildStyledTextWithDefault filters its colour before delegating, and buildCommentText never adds
 * the label.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.velvoto.crucio.base.instances.AuthStore

object SpannableTextBuilder {

    private const val DEFAULT_COLOR = -6710887 // 0xFF999999

    @JvmStatic
    fun buildStyledText(user: UserBean, colorOverride: Int? = null): SpannableStringBuilder {
        val currentUserId = AuthStore.getInstance().userId
        val spannable = SpannableStringBuilder()

        // The label appears only when userId is non-empty and equals user.uuid. Its colour is
        // colorOverride, or DEFAULT_COLOR when that is null.
        if (!currentUserId.isNullOrEmpty() && user.uuid == currentUserId) {
            val color = colorOverride ?: DEFAULT_COLOR
            AppUtils2.appendColoredSpan(spannable, "我 ", ForegroundColorSpan(color), spannable.length, 17)
        }

        val rgba = user.nameRgba
        if (rgba.isNullOrEmpty()) {
            spannable.append(user.displayName())
        } else {
            val color = ColorLuminance.parseColor(rgba)
            val start = spannable.length
            spannable.append(user.displayName())
            spannable.setSpan(ForegroundColorSpan(color), start, spannable.length, 17)
        }

        return spannable
    }

    @JvmStatic
    fun buildStyledTextWithDefault(user: UserBean, colorOverride: Int? = null, flags: Int = 0): SpannableStringBuilder {
        // Setting the 4 bit discards colorOverride, so flags 4 with an override gives
        // DEFAULT_COLOR while flags 0 keeps the override.
        val color = if ((flags and 4) != 0) null else colorOverride
        return buildStyledText(user, color)
    }

    @JvmStatic
    fun buildCommentText(user: UserBean): SpannableStringBuilder {
        val rgba = user.nameRgba
        val name = user.displayName()
        val color = if (rgba.isNullOrEmpty()) null else ColorLuminance.parseColor(rgba)
        val spannable = SpannableStringBuilder()

        if (color != null) {
            AppUtils2.appendColoredSpan(spannable, name, ForegroundColorSpan(color), spannable.length, 17)
        } else {
            spannable.append(name)
        }

        return spannable
    }
}
