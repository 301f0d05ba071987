/*
 * Manages a start and an end compound drawable on a TextView, each with an optional tint, an
 * explicit size and a gravity value, and can shift them horizontally so the text sits centered.
 * readAttributes loads icons and tints and keeps their resource IDs. refreshIcons reloads from
 * those IDs, while setStartIcon and setEndIcon replace them by hand. Every path ends in
 * applyIcons, which sizes and offsets the drawables and installs them as relative compound
 * drawables. updateIconOffsets reads measuredWidth, so it gives meaningful offsets only after the
 * view has been measured.
 */
package cyvenia

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import unnamed.CompoundDrawablesHelper.Companion as TintUtils
import li.etc.skywidget.button.R

class TextIconHelper(private val textView: TextView) {
    /**
     * Offsets are computed only while this is true, and it defaults to true when the attribute is
     * absent.
     */
    private var autoTextCenter: Boolean = true
    /**
     * Read from attributes with the TextView's own setting as the default. Here it only drives the
     * vertical icon offset in applyIcons.
     */
    private var includeFontPadding: Boolean = false
    /**
     * When set, applyIcons, refreshIcons and updateIconOffsets return without touching the
     * drawables.
     */
    private var disableIcons: Boolean = false

    private var startIcon: Drawable? = null
    private var startIconTint: ColorStateList? = null
    private var startIconWidth: Int = 0
    private var startIconHeight: Int = 0
    private var startIconGravity: Int = 1
    /**
     * Horizontal shift from updateIconOffsets, added to both edges of the start icon's bounds.
     */
    private var iconOffsetStart: Int = 0
    private var startIconResId: Int = 0
    /**
     * Zero or null means there is no tint resource to reload in refreshIcons.
     */
    private var startIconTintResId: Int? = 0

    private var endIcon: Drawable? = null
    private var endIconTint: ColorStateList? = null
    private var endIconWidth: Int = 0
    private var endIconHeight: Int = 0
    private var endIconGravity: Int = 1
    private var iconOffsetEnd: Int = 0
    private var endIconResId: Int = 0
    private var endIconTintResId: Int? = 0

    fun isIncludeFontPadding(): Boolean {
        return includeFontPadding
    }

    private fun loadDrawable(resId: Int?): Drawable? {
        return if (resId != null && resId != 0) {
            ContextCompat.getDrawable(textView.context, resId)
        } else null
    }

    private fun loadColorStateList(resId: Int?): ColorStateList? {
        return if (resId != null && resId != 0) {
            ContextCompat.getColorStateList(textView.context, resId)
        } else null
    }

    fun isAutoTextCenter(): Boolean {
        return autoTextCenter
    }

    fun readAttributes(typedArray: TypedArray) {
        autoTextCenter = typedArray.getBoolean(R.styleable.CyveNia_btn_auto_text_center, true)
        includeFontPadding = typedArray.getBoolean(R.styleable.CyveNia_btn_include_font_padding, textView.includeFontPadding)
        disableIcons = typedArray.getBoolean(R.styleable.CyveNia_btn_disable_icon, false)

        // The ID is kept so refreshIcons can reload the drawable. 0 means the attribute had no
        // resource, and startIcon is then null.
        startIconResId = typedArray.getResourceId(R.styleable.CyveNia_btn_icon1, 0).also {
            startIcon = loadDrawable(it)
        }
        startIconTintResId = typedArray.getResourceId(R.styleable.CyveNia_btn_icon1_tint, 0).also {
            // getColorStateList also accepts a literal color, which has no resource ID. Such a
            // tint is kept as is on refresh, because loadColorStateList returns null for ID 0.
            startIconTint = typedArray.getColorStateList(R.styleable.CyveNia_btn_icon1_tint)
        }
        startIconWidth = typedArray.getDimensionPixelSize(R.styleable.CyveNia_btn_icon1_width, 0)
        startIconHeight = typedArray.getDimensionPixelSize(R.styleable.CyveNia_btn_icon1_height, 0)
        startIconGravity = typedArray.getInt(R.styleable.CyveNia_btn_icon1_gravity, 1)

        endIconResId = typedArray.getResourceId(R.styleable.CyveNia_btn_icon2, 0).also {
            endIcon = loadDrawable(it)
        }
        endIconTintResId = typedArray.getResourceId(R.styleable.CyveNia_btn_icon2_tint, 0).also {
            endIconTint = typedArray.getColorStateList(R.styleable.CyveNia_btn_icon2_tint)
        }
        endIconWidth = typedArray.getDimensionPixelSize(R.styleable.CyveNia_btn_icon2_width, 0)
        endIconHeight = typedArray.getDimensionPixelSize(R.styleable.CyveNia_btn_icon2_height, 0)
        endIconGravity = typedArray.getInt(R.styleable.CyveNia_btn_icon2_gravity, 1)
    }

    /**
     * 根据当前文本与图标尺寸，调整两侧Drawable的水平偏移以实现文本居中（不影响自适应宽高）。
     */
    fun updateIconOffsets() {
        if (!autoTextCenter) return
        // 仅当有任一图标的 gravity 为 2 时才进行偏移
        if (disableIcons || (startIconGravity != 2 && endIconGravity != 2)) return

        val padding = textView.compoundDrawablePadding
        // The room each icon takes is its explicit width, or else its intrinsic width, plus the
        // drawable padding. A missing icon takes 0.
        val startDrawWidth = startIcon?.let {
            if (startIconWidth > 0) startIconWidth + padding else it.intrinsicWidth + padding
        } ?: 0
        val endDrawWidth = endIcon?.let {
            if (endIconWidth > 0) endIconWidth + padding else it.intrinsicWidth + padding
        } ?: 0

        val availableWidth = (textView.measuredWidth - textView.paddingLeft - textView.paddingRight) - startDrawWidth - endDrawWidth
        // Text is ellipsized to the room left beside the icons, so long text is measured at its
        // truncated width rather than its full width.
        val ellipsis = TextUtils.ellipsize(textView.text, textView.paint, availableWidth.toFloat(), TextUtils.TruncateAt.END)
        val textWidth = (Layout.getDesiredWidth(ellipsis, textView.paint) + 0.5f).toInt()

        // Example: measured width 300, padding 16 on each side, a 24 px start icon with drawable
        // padding 8 (32 in all) and no end icon. Text 100 px wide leaves 300 - 100 - 16 - 16 - 32
        // = 136, so the start icon moves by 68 and the end offset stays 0.
        val extraSpace = (textView.measuredWidth - textWidth - textView.paddingLeft - textView.paddingRight) - startDrawWidth - endDrawWidth

        // The start icon shifts right and the end icon left (mirrored in right-to-left layouts),
        // each by half the leftover width. Integer division truncates toward zero.
        val direction = if (textView.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1
        val newStartOffset = direction * when {
            startDrawWidth > 0 && endDrawWidth > 0 -> extraSpace / 2
            startDrawWidth > 0 -> extraSpace / 2
            else -> 0
        }
        val newEndOffset = direction * when {
            startDrawWidth > 0 && endDrawWidth > 0 -> -extraSpace / 2
            endDrawWidth > 0 -> -extraSpace / 2
            else -> 0
        }

        // Reapplying only on change avoids resetting the drawables on every call.
        if (newStartOffset != iconOffsetStart || newEndOffset != iconOffsetEnd) {
            iconOffsetStart = newStartOffset
            iconOffsetEnd = newEndOffset
            applyIcons()
        }
    }

    /**
     * 重新加载资源并应用图标。
     */
    fun refreshIcons() {
        if (disableIcons) return

        // Only non-null results overwrite the fields, so a manually set icon or literal tint
        // survives a refresh.
        loadDrawable(startIconResId)?.let { startIcon = it }
        loadColorStateList(startIconTintResId)?.let { startIconTint = it }

        loadDrawable(endIconResId)?.let { endIcon = it }
        loadColorStateList(endIconTintResId)?.let { endIconTint = it }

        applyIcons()
    }

    /**
     * 公开接口：手动设置起始图标（清除其资源ID以避免刷新时回退重载）。
     */
    fun setStartIcon(
        drawable: Drawable?,
        width: Int,
        height: Int,
        tint: ColorStateList?,
        gravity: Int?
    ) {
        // 标记为手动设置，刷新时不再从资源加载
        startIconResId = 0
        startIcon = drawable
        // Non-positive sizes and a null tint or gravity keep the previous values, while a null
        // drawable removes the icon.
        if (width > 0) startIconWidth = width
        if (height > 0) startIconHeight = height
        if (tint != null) {
            startIconTint = tint
            // 清除手动设置的ColorStateList的资源ID标记，避免刷新时回退
            startIconTintResId = 0
        }
        if (gravity != null) startIconGravity = gravity
        applyIcons()
    }

    /**
     * 公开接口：手动设置结束图标（清除其资源ID以避免刷新时回退重载）。
     */
    fun setEndIcon(
        drawable: Drawable?,
        width: Int,
        height: Int,
        tint: ColorStateList?,
        gravity: Int?
    ) {
        // 标记为手动设置，刷新时不再从资源加载
        endIconResId = 0
        // Non-positive sizes and a null tint or gravity keep the previous values, while a null
        // drawable removes the icon.
        endIcon = drawable
        if (width > 0) endIconWidth = width
        if (height > 0) endIconHeight = height
        if (tint != null) {
            endIconTint = tint
            // 清除手动设置的ColorStateList的资源ID标记，避免刷新时回退
            endIconTintResId = 0
        }
        if (gravity != null) endIconGravity = gravity
        applyIcons()
    }

    /**
     * Apply icons including current offsets.
     */
    fun applyIcons() {
        if (disableIcons) return

        // 计算垂直偏移（当开启字体留边时，按额外留白高度的一半下移）
        val verticalOffset = if (includeFontPadding) {
            val fm = textView.paint.fontMetrics
            val textHeight = fm.bottom - fm.top
            val extraHeight = textHeight - (fm.descent - fm.ascent)
            (extraHeight / 2f).toInt()
        } else 0

        val startTint = startIconTint
        // The local names below shadow the fields, which are not reassigned here.
        val finalStartIcon = if (startTint != null) TintUtils.tintDrawable(startIcon, startTint) else startIcon
        val startIcon = finalStartIcon?.also {
            // A non-positive configured size falls back to the drawable's intrinsic size.
            val width = if (startIconWidth <= 0) it.intrinsicWidth else startIconWidth
            val height = if (startIconHeight <= 0) it.intrinsicHeight else startIconHeight
            // The offset moves the left and right edges together, so the icon keeps its width.
            it.setBounds(iconOffsetStart, verticalOffset, width + iconOffsetStart, height + verticalOffset)
        }

        val endTint = endIconTint
        val finalEndIcon = if (endTint != null) TintUtils.tintDrawable(endIcon, endTint) else endIcon
        val endIcon = finalEndIcon?.also {
            val width = if (endIconWidth <= 0) it.intrinsicWidth else endIconWidth
            val height = if (endIconHeight <= 0) it.intrinsicHeight else endIconHeight
            it.setBounds(iconOffsetEnd, verticalOffset, width + iconOffsetEnd, height + verticalOffset)
        }
        // Relative placement puts the start icon on the right in right-to-left layouts, matching
        // the mirrored direction used in updateIconOffsets.
        TextViewCompat.setCompoundDrawablesRelative(textView, startIcon, null, endIcon, null)
    }

    companion object {
    }
}
