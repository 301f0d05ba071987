package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The comment-notice row's source label (the story or the discussion's story): opens that story
 * (StoryLauncher.openStory, as the story cards open a StoryComposite). A null story does nothing.
 */
class StoryClickListener(
    private val storyComposite: StoryComposite?,
    private val callback: ThemeSpec,
    private val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    /** The discussion row's argument order. */
    constructor(callback: ThemeSpec, holder: RecyclerView.ViewHolder, storyComposite: StoryComposite?) :
        this(storyComposite, callback, holder)

    override fun onClick(v: View) {
        val story = storyComposite ?: return
        StoryLauncher.openStory(v.context, story)
    }
}
