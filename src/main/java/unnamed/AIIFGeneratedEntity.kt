/*
 * Immutable record pairing a story UUID and uid with JSON text.
 */
package unnamed

data class AIIFGeneratedEntity(
    @JvmField val storyUuid: String,
    @JvmField val uid: String,
    @JvmField val json: String,
) {
    companion object
}
