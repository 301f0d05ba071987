/*
 * Pairs an adaptation with its story composite, serialized under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.story.internal.AdaptationComposite")
data class AdaptationComposite(
    val adaptation: AdaptationBean,
    val storyComposite: StoryComposite
)
