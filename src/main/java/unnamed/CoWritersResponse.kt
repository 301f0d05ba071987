/*
 * Decodes a co-writers payload into lists of users, xusers and writer identifiers, plus the
 * identifier of the collection author.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to an empty list or an empty
 * string.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.story.CoWritersResponse")
data class CoWritersResponse(
    val users: List<User> = emptyList(),
    val xusers: List<XUser> = emptyList(),
    @SerialName("writer_uuids")
    val writerUuids: List<String> = emptyList(),
    @SerialName("collection_author_uuid")
    val collectionAuthorUuid: String = ""
)
