/*
 * Maps a nullable flag to a circle drawable: only true gives red, while false and null give blue.
 */
package unnamed

import com.velvoto.crucio.R

object StoryCharacterCircles {
    @JvmStatic
    fun getCircleDrawable(isRed: Boolean?): Int {
        return if (isRed == true) R.drawable.ic_story_character_red_circle else R.drawable.ic_story_character_blue_circle
    }
}
