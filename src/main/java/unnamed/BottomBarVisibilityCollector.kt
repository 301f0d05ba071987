/*
 * Applies each emitted bottom-bar visibility to two views of the reader fragment: the bottom bar
 * and the AI chat view. For each view, the binder's nullable visibleFlag records the last applied
 * value. A repeated value does nothing, the first value (flag still null) is set at once, and
 * later changes animate translationY over 200 ms. The flag is updated even when the binder has no
 * binding.
 */
package unnamed

import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import kotlinx.coroutines.flow.FlowCollector

class BottomBarVisibilityCollector(
    val fragment: Story3ReaderFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(
        value: Boolean,
    ) {
        val bottomBarVisible = value
        val bottomBarBinder = fragment.bottomBarBinder
        if (bottomBarBinder.visibleFlag != bottomBarVisible) {
            // Only animate once an initial state has been applied
            val animate = bottomBarBinder.visibleFlag != null
            bottomBarBinder.binding?.let { binding ->
                val root = binding.root
                // Hiding pushes the bar down by its own measured height, so a 120px bar moves to
                // translationY 120; showing returns it to 0.
                val translationY = if (bottomBarVisible) 0f else root.height.toFloat()
                if (animate) {
                    root.animate().translationY(translationY).setDuration(200L).start()
                } else {
                    root.translationY = translationY
                }
            }
            bottomBarBinder.visibleFlag = bottomBarVisible
        }
        val aiChatBinder = fragment.bottomBarBinder.aiChatBinder
        // Checked against its own flag, so the AI chat view is updated independently of whether
        // the bottom bar changed on this emission.
        if (aiChatBinder.visibleFlag != bottomBarVisible) {
            val animate = aiChatBinder.visibleFlag != null
            // The AI chat view moves the opposite way: it takes the bottomBarOffset() translation
            // while the bar is visible and returns to 0 when the bar hides.
            aiChatBinder.binding?.let { binding ->
                val translationY = if (bottomBarVisible) aiChatBinder.bottomBarOffset() else 0f
                val root = binding.root
                if (animate) {
                    root.animate().translationY(translationY).setDuration(200L).start()
                } else {
                    root.translationY = translationY
                }
            }
            aiChatBinder.visibleFlag = bottomBarVisible
        }
    }
}
