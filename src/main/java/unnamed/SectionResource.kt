/*
 * Pairs a text color resource with a background color resource for a section header, with three
 * preset combinations.
 */
package unnamed

import androidx.annotation.ColorRes
import com.velvoto.theme.R

data class SectionResource(
    @ColorRes val sectionTextColorRes: Int,
    @ColorRes val sectionBackgroundColorRes: Int,
) {
    companion object {
        /**
         * Theme text at 60% on the theme surface color.
         */
        val Default = SectionResource(
            sectionTextColorRes = R.color.theme_text_60,
            sectionBackgroundColorRes = R.color.theme_surface,
        )
        /**
         * Same text color as Default, over a transparent background.
         */
        val Transparent = SectionResource(
            sectionTextColorRes = R.color.theme_text_60,
            sectionBackgroundColorRes = android.R.color.transparent,
        )
        /**
         * Faded white text at 60% with no background, for use over dark or image backdrops.
         */
        val FadeWhite = SectionResource(
            sectionTextColorRes = li.etc.skycommons.R.color.fade_white_60,
            sectionBackgroundColorRes = android.R.color.transparent,
        )
    }
}
