/*
 * Pairs a story UUID with a dialog UUID as one immutable value.
 */
package unnamed

data class AiGameReadlogEntity(
    val storyUuid: String,
    val dialogUuid: String,
)
