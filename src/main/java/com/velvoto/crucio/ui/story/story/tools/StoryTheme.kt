/*
 * Holds an immutable snapshot of story style, background hue, colorful flag and night flag, and
 * derives dark tone and an effective hue once at construction. ThemeFactory.create builds
 * instances from settings and the current user. copy, withNightHues and withBackground then
 * replace them, each building a new object so the derived fields are recomputed. Equality, hashing
 * and toString use only the four constructor values.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import unnamed.ColorLuminance as ColorParser

/**
 * 剧情关键状态快照
 *
 * @property style 剧情配色风格
 * @property averageHue 平均色相
 * @property isColorful 是否彩色背景模式
 * @property isNightUiActive 当前应用是否为夜晚模式
 */
class StoryTheme(
    val style: StoryResource2.Style,
    @param:ColorInt @field:ColorInt val averageHue: Int,
    val isColorful: Boolean,
    val isNightUiActive: Boolean
) {

    /** 夜晚模式下恒为深色调，否则由平均色相判断 */
    val isDarkTone: Boolean = if (isNightUiActive) true else ColorParser.isDark(averageHue)

    /** 有效背景色相 */
    @ColorInt
    val effectiveHue: Int = if (isColorful && isNightUiActive) {
        // Overlays black at alpha 153 (0.6 × 255) on averageHue: white 0xFFFFFFFF becomes
        // 0xFF666666, since each channel is 255 × 0.4 = 102. Only colorful themes in night UI are
        // darkened this way.
        ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(Color.BLACK, 0.6f.times(255f).toInt()),
            averageHue
        )
    } else {
        averageHue
    }

    fun copy(
        style: StoryResource2.Style = this.style,
        averageHue: Int = this.averageHue,
        isColorful: Boolean = this.isColorful,
        isNightUiActive: Boolean = this.isNightUiActive
    ): StoryTheme {
        // Builds through the constructor so that isDarkTone and effectiveHue match the new values.
        return StoryTheme(
            style = style,
            averageHue = averageHue,
            isColorful = isColorful,
            isNightUiActive = isNightUiActive
        )
    }

    fun withNightHues(
        isNightUiActive: Boolean,
        defaultHue: Int?,
        vipHue: Int?
    ): StoryTheme {
        // Keeps the style and the colorful flag and picks the hue again for the new night flag, so
        // a WHITE theme ignores both passed hues.
        val newHue = ThemeFactory.resolveHue(style, isNightUiActive, defaultHue, vipHue)
        return copy(
            averageHue = newHue,
            isNightUiActive = isNightUiActive
        )
    }

    /** 根据仓库数据应用主题背景色 */
    fun applyRepository(repository: StoryDataRepository): StoryTheme {
        return withBackground(
            backgroundUuid = repository.getStoryComposite().story.backgroundUuid,
            hue = repository.getThemeAverageHue()
        )
    }

    /** 根据剧情背景数据应用主题 */
    fun withBackground(backgroundUuid: String?, hue: Int?): StoryTheme {
        // Non-DEFAULT styles keep their own background, so the same instance is returned
        // unchanged.
        if (style != StoryResource2.Style.DEFAULT) {
            return this
        }

        // A missing hue falls back to the night constant or to white; colorful is on exactly when
        // a background uuid is present.
        return copy(
            averageHue = hue ?: if (isNightUiActive) 0x0FFA1E1D else Color.WHITE,
            isColorful = backgroundUuid != null
        )
    }

    companion object ThemeFactory {

        /** 解析主题色设置 */
        fun resolveHue(
            style: StoryResource2.Style,
            isNightUiActive: Boolean,
            defaultHue: Int?,
            vipHue: Int?
        ): Int {
            return pickHue(style, isNightUiActive, defaultHue, vipHue)
        }

        fun pickHue(
            style: StoryResource2.Style,
            isNightUiActive: Boolean,
            defaultHue: Int?,
            vipHue: Int?
        ): Int {
            // WHITE, YELLOW and GREEN ignore both passed hues; IMAGE uses vipHue and DEFAULT uses
            // defaultHue, each falling back by the night flag when null.
            return when (style) {
                StoryResource2.Style.WHITE -> if (isNightUiActive) 0x0FFA1E1D else Color.WHITE
                StoryResource2.Style.YELLOW -> if (isNightUiActive) 0x0FFA1E1D else 0xFFFFFDF5.toInt()
                StoryResource2.Style.GREEN -> if (isNightUiActive) 0x0FFA1E1D else 0xFFF5FFF6.toInt()
                StoryResource2.Style.IMAGE -> vipHue ?: if (isNightUiActive) 0x0FFA1E1D else Color.WHITE
                StoryResource2.Style.DEFAULT -> defaultHue ?: if (isNightUiActive) 0x0FFA1E1D else Color.WHITE
            }
        }

        /**
         * 创建剧情主题
         *
         * @param isNightUiActive 是否为夜晚模式，null 表示根据系统设置
         * @param preferStyle 指定的风格，null 表示从存储中获取
         */
        fun create(
            isNightUiActive: Boolean? = null,
            preferStyle: StoryResource2.Style? = null
        ): StoryTheme {
            // An explicit preferStyle skips the svip check; a stored IMAGE is replaced by DEFAULT
            // when there is no current user or svip is not true.
            val style = preferStyle ?: run {
                val selectedStyle = StoryResource2.getColorStyle()
                if (selectedStyle == StoryResource2.Style.IMAGE) {
                    val userProfile = AuthStore.getInstance().getCurrentUser()
                    if (userProfile?.svip != true) {
                        StoryResource2.Style.DEFAULT
                    } else {
                        selectedStyle
                    }
                } else {
                    selectedStyle
                }
            }

            val nightUi = isNightUiActive ?: run {
                // 根据应用资源判断当前是否为夜晚模式
                screen.isNightMode(App.getContext().resources)
            }

            // defaultHue is null, so a DEFAULT theme starts with the fallback hue until
            // withBackground supplies one.
            val themeAverageHue = pickHue(
                style,
                nightUi,
                null,
                AuthStore.getInstance().setting.backgroundImageAverageHue
            )

            // isColorful starts true only for IMAGE.
            return StoryTheme(
                style = style,
                averageHue = themeAverageHue,
                isColorful = style == StoryResource2.Style.IMAGE,
                isNightUiActive = nightUi
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        // 只比较实际会影响主题的字段（style, averageHue, isColorful, isNightUiActive）
        // 不比较派生字段 isDarkTone（它的值由前面字段决定）
        return if (other is StoryTheme) {
            other.style == style
                    && other.averageHue == averageHue
                    && other.isColorful == isColorful
                    && other.isNightUiActive == isNightUiActive
        } else {
            // For anything that is not a StoryTheme, Any.equals compares identity, which gives
            // false.
            super.equals(other)
        }
    }

    /**
     * Consistent with equals: equal themes produce the same toString text and therefore the same
     * hash.
     */
    override fun hashCode(): Int {
        // 使用 toString() 生成 hashCode
        return toString().hashCode()
    }

    override fun toString(): String {
        // Example: WHITE, a white hue, not colorful and day UI give
        // S-WHITE,AH-ffffffff,C-false,N-false.
        return "S-$style,AH-${Integer.toHexString(averageHue)},C-$isColorful,N-$isNightUiActive"
    }

}
