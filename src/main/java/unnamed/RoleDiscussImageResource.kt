/*
 * Groups the color resource ids used to draw a discussion image item, together with a
 * SectionColorResources set. DEFAULT fills every field from day/night theme colors.
 */
package unnamed

import androidx.annotation.ColorRes
import com.velvoto.theme.R

data class RoleDiscussImageResource(
    @ColorRes
    val imageBorderColorRes: Int,
    @ColorRes
    val textColorRes: Int,
    @ColorRes
    val avatarBorderColorRes: Int,
    @ColorRes
    val nameTextColorRes: Int,
    @ColorRes
    val likeTintNormalColorRes: Int,
    @ColorRes
    val likeCountNormalColorRes: Int,
    val sectionResource: SectionColorResources
) {
    companion object {
        /**
         * The values are resource ids, not color values, and must be resolved against a Context
         * before drawing. One section color, story_detail_discuss_tab, comes from the app module's
         * R; all the others come from the theme's R.
         */
        @JvmField
        val DEFAULT: RoleDiscussImageResource = RoleDiscussImageResource(
            imageBorderColorRes = R.color.fade_black_10_daynight,
            textColorRes = R.color.fade_black_90_daynight,
            avatarBorderColorRes = R.color.fade_black_10_daynight,
            nameTextColorRes = R.color.fade_black_60_daynight,
            likeTintNormalColorRes = R.color.fade_black_40_daynight,
            likeCountNormalColorRes = R.color.fade_black_40_daynight,
            sectionResource = SectionColorResources(
                R.color.theme_text_60,
                R.color.fade_black_5_daynight_10,
                com.velvoto.crucio.R.color.story_detail_discuss_tab,
                R.color.theme_text_30,
                R.color.theme_text_100
            )
        )
    }
}
