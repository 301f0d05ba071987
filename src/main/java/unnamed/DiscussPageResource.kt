/*
 * Bundles the drawable and colour resource ids that a discussion item is drawn with, and offers
 * two fixed presets. The info colours are not stored fields; they are computed from the comment
 * count colour. LIGHT uses fixed fade_white colours from the skycommons library and sets isNight
 * to true. DARK uses theme colours and keeps the default isNight of false.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.velvoto.theme.R

data class DiscussPageResource(
    @param:DrawableRes val backgroundDrawableRes: Int,
    @param:ColorRes val nameTextColorRes: Int,
    @param:ColorRes val textColorRes: Int,
    @param:ColorRes val expandCollapseColorRes: Int,
    @param:ColorRes val commentCountTextColorRes: Int,
    @param:ColorRes val commentCountIconColorRes: Int,
    @param:ColorRes val likeTintNormalColorRes: Int,
    @param:ColorRes val likeCountNormalTextColorRes: Int,
    @param:ColorRes val moreTintColorRes: Int,
    val isNight: Boolean = false,
) {
    /** The info and extra-info lines take the scheme's secondary (40%) text colour, as the comment count. */
    @get:ColorRes
    val infoColorRes: Int get() = commentCountTextColorRes

    @get:ColorRes
    val extraInfoColorRes: Int get() = commentCountTextColorRes

    companion object {
        /**
         * Every colour here comes from li.etc.skycommons white-fade resources, and only this
         * preset sets isNight to true.
         */
        val LIGHT = DiscussPageResource(
            backgroundDrawableRes = R.drawable.theme_item_background,
            nameTextColorRes = li.etc.skycommons.R.color.fade_white_60,
            textColorRes = li.etc.skycommons.R.color.fade_white_90,
            expandCollapseColorRes = li.etc.skycommons.R.color.fade_white_40,
            commentCountTextColorRes = li.etc.skycommons.R.color.fade_white_40,
            commentCountIconColorRes = li.etc.skycommons.R.color.fade_white_20,
            likeTintNormalColorRes = li.etc.skycommons.R.color.fade_white_20,
            likeCountNormalTextColorRes = li.etc.skycommons.R.color.fade_white_40,
            moreTintColorRes = li.etc.skycommons.R.color.fade_white_20,
            isNight = true,
        )

        /**
         * The three 20% tints all use fade_black_20_daynight. The text colours use theme_text
         * resources, and isNight is left at its default of false.
         */
        val DARK = DiscussPageResource(
            backgroundDrawableRes = R.drawable.theme_item_background,
            nameTextColorRes = R.color.theme_text_60,
            textColorRes = R.color.theme_text_90,
            expandCollapseColorRes = R.color.theme_text_40,
            commentCountTextColorRes = R.color.theme_text_40,
            commentCountIconColorRes = R.color.fade_black_20_daynight,
            likeTintNormalColorRes = R.color.fade_black_20_daynight,
            likeCountNormalTextColorRes = R.color.theme_text_40,
            moreTintColorRes = R.color.fade_black_20_daynight,
        )
    }
}
