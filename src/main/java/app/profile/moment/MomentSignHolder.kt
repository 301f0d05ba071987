/*
 * Toggles the timeline connector lines: setTopLineVisible hides bottomLine when isEnd, and
 * setBottomLineVisible hides topLine when isFirst, with both keeping their layout space.
 */
package app.profile.moment

import androidx.core.view.isInvisible
import com.velvoto.crucio.databinding.IncludeProfileMomentSignBinding

class MomentSignHolder(val binding: IncludeProfileMomentSignBinding) {
    fun setTopLineVisible(isEnd: Boolean) {
        binding.bottomLine.isInvisible = isEnd
    }

    fun setBottomLineVisible(isFirst: Boolean) {
        binding.topLine.isInvisible = isFirst
    }
}
