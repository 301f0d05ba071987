package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import me.relex.largeimage.LargeImageInfo

/** What the remove-comment screen's fragment gives its presenter, and what it receives from it. */
interface RemoveCommentView {
    fun viewScope(): LifecycleCoroutineScope

    fun setAdapter(adapter: RecyclerView.Adapter<*>)

    fun showLargeImage(largeImage: LargeImageInfo)

    fun hostFragment(): Fragment

    /** The typed description, trimmed. */
    fun inputText(): String

    /** Called with the result intent once the comment is removed. */
    fun onRemoveSuccess(data: Intent)
}
