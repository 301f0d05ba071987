/*
 * Chooses the avatar border color resource: the hot color only when the flag is true, the normal
 * color for false or null.
 */
package unnamed

import androidx.annotation.ColorRes
import com.velvoto.crucio.R

object StoryAvatarBorder {
    @ColorRes
    fun getBorderColorRes(isHotRole: Boolean?): Int {
        return if (isHotRole == true) {
            R.color.story3_avatar_border_hot
        } else {
            R.color.story3_avatar_border_normal
        }
    }
}
