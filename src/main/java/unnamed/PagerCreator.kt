/*
 * Called as a zero-argument function, it maps the type code to either a side effect or a new
 * paging source, so callers must cast the Any result.
 */
package unnamed

import com.velvoto.crucio.feature.story3.detail.discussion.StoryDiscussionPagingSource
import com.velvoto.crucio.feature.story.storydetail.fan_image.RoleDiscussPagingSource
import com.velvoto.crucio.feature.story3.detail.fan_image.RoleDiscussionPagingSource
import com.velvoto.crucio.feature.video_highlight.paging.VideoHighlightPagingSource

// Shared factory: depending on [type] it either hands both strings to a callback or builds a paging source.
class PagerCreator(val first: String, val second: String, val type: Byte) : Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            // Codes 0, 1 and 5 only forward both strings and yield Unit, not an object.
            0.toByte() -> {
                StringPairConsumer.accept(first, second)
                Unit
            }
            1.toByte() -> {
                StringPairConsumer.accept(first, second)
                Unit
            }
            2.toByte() -> StoryDiscussionPagingSource(first, second)
            // The arguments are swapped here, and the flag is true only when first equals
            // "role_image_hot".
            3.toByte() -> RoleDiscussionPagingSource(second, first, first == "role_image_hot")
            4.toByte() -> VideoHighlightPagingSource(first, second)
            5.toByte() -> {
                StringPairConsumer.accept(first, second)
                Unit
            }
            // Codes 2 and 6, 3 and 7, and 4 and every unknown code share a construction.
            6.toByte() -> StoryDiscussionPagingSource(first, second)
            7.toByte() -> RoleDiscussPagingSource(second, first, first == "role_image_hot")
            else -> VideoHighlightPagingSource(first, second)
        }
    }
}
