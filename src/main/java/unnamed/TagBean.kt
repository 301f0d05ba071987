/*
 * Serializable tag record whose name and uuid default to empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TagBean(
    val name: String = "",
    val uuid: String = "",
    @SerialName("collection_author_count") val collectionAuthorCount: Int? = null,
    @SerialName("subscriber_count") val subscriberCount: Int? = null,
    @SerialName("moment_count") val momentCount: Int? = null
)
