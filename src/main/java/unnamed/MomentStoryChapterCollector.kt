package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryActivity
import com.velvoto.crucio.feature.moment.publish.story.chapter.MomentEditorStoryChapterFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The story chooser's "pick a chapter" events (MomentEditorChooseStoryViewModel.storyChapterFlow):
 * the chapter page of the collection goes on top of the chooser, on the back stack under its class
 * name (the page pops itself by that name), as StoryPageCollector opens the "more" pages.
 */
class MomentStoryChapterCollector(private val activity: MomentEditorChooseStoryActivity) : FlowCollector<CollectionBean> {
    override suspend fun emit(value: CollectionBean) {
        val transaction = FragmentSwitcher.forClass(R.id.container, activity.classLoader, MomentEditorStoryChapterFragment::class.java)
        transaction.arguments = MomentEditorStoryChapterFragment.newArguments(value.uuid, value.name)
        transaction.addToBackStack = true
        FragmentSwitcher.create(activity.supportFragmentManager).add(transaction)
    }
}
