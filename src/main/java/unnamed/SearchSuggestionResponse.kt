/*
 * Holds search suggestion strings decoded from JSON; a missing suggestions key yields an empty
 * list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.search.SearchSuggestionResponse")
data class SearchSuggestionResponse(
    val suggestions: List<String> = emptyList(),
)
