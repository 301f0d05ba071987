package solnonex

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.user.UserProfile
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.ColorLuminance as ColorParser

/**
 * 用户名称 Span 格式化工具。
 *
 * @JvmStatic：在方法上使用，方便java调用：UserNameFormatter.createUserName() 这样使用
 * @JvmOverloads：根据函数的参数重载
 */
object UserNameFormatter {

    /**
     * 将用户名格式化为带样式的 CharSequence。
     *
     * @param user 用户资料，包含 uuid、displayName 和 nameRgba。
     * @param tintVipColor 是否对 VIP 用户名应用彩色。
     * @param selfColorInt 当 user.uuid 为当前登录用户时"我"前缀的颜色；默认为灰色。
     */
    @JvmStatic
    @JvmOverloads
    fun createUserName(
        user: UserProfile,
        tintVipColor: Boolean = true,
        selfColorInt: Int? = null,
    ): SpannableStringBuilder {
        // 当前登陆用户的uuid
        val selfUuid =  AuthStore.Companion.getInstance().userId

        val builder = SpannableStringBuilder()

        // 判断登陆用户是否是自己，如果是则在名字前面添加“我”标记
        if (!selfUuid.isNullOrEmpty() && user.uuid == selfUuid) {

            // The Long literal needs toInt() to fit an Int color; when selfColorInt is null the
            // prefix falls back to opaque gray.
            val color = selfColorInt ?: 0xFF999999.toInt()

            val prefixStart = builder.length
            builder.append("我 ")
            // SPAN_INCLUSIVE_EXCLUSIVE does not grow at the end, so the name appended next does
            // not take the prefix color.
            builder.setSpan(ForegroundColorSpan(color), prefixStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // 是否给会员用户加上个性颜色
        val nameRgba = user.nameRgba
        // Without nameRgba, or when tintVipColor is false, the name is appended with no color
        // span.
        if (!nameRgba.isNullOrEmpty() && tintVipColor) {

            val color = ColorParser.parseColor(nameRgba)

            // The span starts after any "我 " prefix, so the VIP color covers only the name.
            val rgbaStart = builder.length
            builder.append(user.displayRemark)
            builder.setSpan(ForegroundColorSpan(color), rgbaStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            // 增加用户名称
            builder.append(user.displayRemark)
        }

        return builder
    }


    /**
     * Creates a colored [SpannableStringBuilder] for a user name.
     *
     * @param user The user profile.
     * @param defaultColor Fallback color when [UserProfile.nameRgba] is empty. When null, no color span is applied.
     * @param extra Text appended after the user name (e.g. a suffix). Pass null or empty if unused.
     */
    @JvmStatic
    @JvmOverloads
    fun createColoredName(
        user: UserProfile,
        defaultColor: Int? = null,
        extra: String? = null,
    ): SpannableStringBuilder {
        val nameRgba = user.nameRgba
        // extra is joined before the span is set, so the suffix takes the same color as the name.
        val displayName = user.displayRemark + (extra ?: "")
        val fallbackColor = defaultColor

        val color = when {
            // A non-empty nameRgba wins over defaultColor; with neither, the text gets no span.
            !nameRgba.isNullOrEmpty() -> ColorParser.parseColor(nameRgba)
            fallbackColor != null -> fallbackColor
            else -> null
        }

        val sb = SpannableStringBuilder()
        if (color != null) {
            val start = sb.length
            sb.append(displayName)
            sb.setSpan(ForegroundColorSpan(color), start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            sb.append(displayName)
        }
        return sb
    }

    /**
     * Creates a colored [SpannedString] from raw name and rgba color data,
     * without requiring a full [UserProfile]. Useful when only name + rgba are available.
     *
     * @param userName The display name.
     * @param nameRgba The rgba color string (nullable).
     * @param defaultColor Fallback color when [nameRgba] is empty. When null, no color is applied.
     * @param extra Text appended after the name. Pass null or empty if unused.
     */
    fun createSpannedName(
        userName: String,
        nameRgba: String? = null,
        defaultColor: Int? = null,
        extra: String? = null,
    ): android.text.SpannedString {
        val sb = SpannableStringBuilder()

        val displayName = userName + (extra ?: "")
        val color = when {
            !nameRgba.isNullOrEmpty() -> ColorParser.parseColor(nameRgba)
            defaultColor != null -> defaultColor
            else -> null
        }

        if (color != null) {
            val start = sb.length
            sb.append(displayName)
            sb.setSpan(ForegroundColorSpan(color), start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            sb.append(displayName)
        }
        // Returns an immutable SpannedString built from the builder, not the builder itself.
        return android.text.SpannedString(sb)
    }

}
