/*
 * Plain, non-serializable record of a story position; aiInteractiveIndex may be null.
 */
package unnamed

data class AiifReadlogEntity(
    val storyUuid: String,
    val index: Int,
    val aiInteractiveIndex: Int?,
) {
    override fun toString(): String =
        "AIIFReadlogEntity(storyUuid=$storyUuid, index=$index, aiInteractiveIndex=$aiInteractiveIndex)"
}
