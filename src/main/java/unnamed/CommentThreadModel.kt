/*
 * Serializable data model pairing one top comment entry with its reply entries, which default to
 * empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.comment2.domain.CommentThreadModel")
data class CommentThreadModel(
    val top: CommentEntry,
    val replies: List<CommentEntry> = emptyList()
)
