package unnamed

import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository

import java.util.function.UnaryOperator

// Swaps in the repository's composite when it refers to the same story.
class AiifDataUpdater(val repository: AIIFDataRepository) : UnaryOperator<StoryComposite> {
    override fun apply(t: StoryComposite): StoryComposite {
        // Match is by story uuid only, so a stale repository composite with the same uuid still
        // replaces the incoming one.
        return if (t.story.uuid == repository.storyComposite.story.uuid) repository.storyComposite else t
    }
}
