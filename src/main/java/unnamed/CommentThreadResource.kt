/*
 * Holds the color resource ids for a comment thread's names, text, reply block and action row,
 * with a private day palette and a public night palette built from it.
 */
package unnamed

import androidx.annotation.ColorRes
import com.velvoto.theme.R as RC
import li.etc.skycommons.R as LibR

data class CommentThreadResource(
    @ColorRes val nameTextColorRes: Int,
    @ColorRes val textColorRes: Int,
    @ColorRes val expandCollapseColorRes: Int = RC.color.v5_blue_secondary,
    @ColorRes val replyContainerBackgroundRes: Int,
    @ColorRes val replyTextColorRes: Int,
    @ColorRes val replyMoreColorRes: Int = RC.color.v5_blue_secondary,
    @ColorRes val actionIconColorRes: Int,
    @ColorRes val actionTextColorRes: Int,
    val isNight: Boolean = false
) {
    companion object {
        /**
         * Only the six required colors are given here; both blue secondary colors and isNight keep
         * their defaults.
         */
        private val DAY = CommentThreadResource(
            nameTextColorRes = RC.color.theme_text_40,
            textColorRes = RC.color.theme_text_80,
            replyContainerBackgroundRes = RC.color.fade_black_3_daynight_6,
            replyTextColorRes = RC.color.theme_text_60,
            actionIconColorRes = RC.color.fade_black_20_daynight,
            actionTextColorRes = RC.color.theme_text_40,
        )

        /**
         * copy keeps the two blue secondary colors from DAY and swaps the other six for fade white
         * shades, setting isNight to true.
         */
        val NIGHT = DAY.copy(
            nameTextColorRes = LibR.color.fade_white_40,
            textColorRes = LibR.color.fade_white_80,
            replyContainerBackgroundRes = LibR.color.fade_white_5,
            replyTextColorRes = LibR.color.fade_white_60,
            actionIconColorRes = LibR.color.fade_white_20,
            actionTextColorRes = LibR.color.fade_white_40,
            isNight = true,
        )
    }
}
