/*
 * Wraps a collection's composite and its non-null info. Its count, name and stats are getters that
 * read the wrapped objects again on each access.
 */
package augc.model

import unnamed.UgcCollectionComposite as UgcComposite
import unnamed.AugcCollectionInfoBean as AiInteractiveCollectionInfo
import com.velvoto.crucio.App
import com.velvoto.crucio.R

data class AugcCollectionModel(

    /**
     * 合集基础信息。
     */
    val composite: UgcComposite,

    /**
     * 合集信息。
     */
    val info: AiInteractiveCollectionInfo
) {
    /**
     * 故事个数。
     */
    val count: Int get() = info.storyCount

    /**
     * 显示名称。
     */
    val displayName: String
        get() {
            // An empty collection name falls back to the ugc_collection_title string resource,
            // read through the app context.
            return composite.ugcCollection.name.takeIf(String::isNotEmpty) ?: App.getContext().getString(R.string.ugc_collection_title)
        }

    /**
     * 点赞数。
     */
    val likeCount: Int
        get() {
            return info.likeCount
        }

    /**
     * 查看数。
     */
    val viewCount: Int
        get() {
            return info.clickCount
        }
}
