/*
 * Wraps a collection with its author, writers and tags, and derives an author line and a type
 * label for display. Only the constructor fields are serialized; hasAiTag is set once at
 * construction, from a tag named exactly "AI".
 */
package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.velvoto.crucio.data.collection.Collection2Composite")
data class Collection2Composite(
    val collection: Collection2Bean,
    val author: UserBean,
    val writers: List<UserBean> = emptyList(),
    val tags: List<TagBean> = emptyList(),
) {
    @Transient
    var title: String? = null

    @Transient
    var hasAiTag = false

    init {
        if (tags.any { it.name == "AI" }) {
            hasAiTag = true
        }
    }

    fun getAuthorText(): String? {
        return if (collection.displayAuthorName.isNullOrEmpty().not()) {
            collection.displayAuthorName
        } else if (collection.writerCount > 1) {
            App.getContext().getString(R.string.author_count_format, collection.writerCount)
        } else {
            author?.displayName()
        }
    }

    fun getTypeLabel(): String? {
        return when {
            // The AI tag wins over every type, and a text collection with one writer falls through
            // to null.
            hasAiTag -> "AI"
            collection.type == "text" && collection.writerCount > 1 -> "合写番"
            collection.type == "audio" -> "语音番"
            collection.type == "video" -> "视频番"
            collection.type == "long_text" -> "网文"
            collection.type == "short_text" -> "短篇"
            else -> null
        }
    }
}
