/*
 * Contract for the object that holds a story's dialog list. It takes dialogs in an initial bind
 * and later appends, is told which adapter to use, and fills the footer area after the dialogs. It
 * also supplies a gesture listener and a hook for the free-dialog limit.
 */
package app.story.dialog

import android.view.GestureDetector
import app.discuss.StoryItem
import app.playback.DialogComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import feed3.Comment

interface StoryDialogCallback {
    val type: Int

    fun getDialogs(): List<DialogComposite>

    fun setAdapter(adapter: StoryAdapter)

    /**
     * Receives the same DialogProcessInfo holder that StoryDialogLocator fills with the position
     * to show.
     */
    fun bindDialogs(dialogComposites: MutableList<DialogComposite>, dialogProcessInfo: DialogProcessInfo)

    fun appendDialogs(list: List<DialogComposite>)

    fun hasMoreDialogs(): Boolean

    fun bindFooter(
        adFooter: FeedAdComposite.GMComposite?,
        authorSays: Comment?,
        nextStory: StoryItem?,
        recommendStories: List<StoryItem>?,
    )

    fun getGestureListener(): GestureDetector.OnGestureListener

    fun showFreeDialogLimit(storyComposite: StoryItem, freeDialogCount: Int)
}
