package unnamed

import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutAdaptationsBinding
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutAdaptationBinder

/**
 * The story-detail adaptations binder's actions on its binding. 1 (before new items are set,
 * BindingConsumer 4) hands the binder's adapter to the looping list, as the binder's onBound does.
 */
class BinderAction(val binder: StoryDetailAboutAdaptationBinder, val type: Byte) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type.toInt()) {
            else -> {
                val binding = value as IncludeStoryDetail3AboutAdaptationsBinding
                val adapter = binder.adaptationAdapter
                if (binding.loopRecyclerView.adapter !== adapter) {
                    binding.loopRecyclerView.adapter = adapter
                }
            }
        }
    }
}
