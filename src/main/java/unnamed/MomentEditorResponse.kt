/*
 * Serializable payload for the moment editor; the three story-id pages read JSON keys that differ
 * from their property names, and every field has a default so absent keys still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.moment.editor.MomentEditorResponse")
data class MomentEditorResponse(
    val collections: List<CollectionBean> = emptyList(),
    @SerialName("my_story_uuids")
    val productionPage: PageBean = PageBean(),
    @SerialName("read_story_uuids")
    val readLogPage: PageBean = PageBean(),
    @SerialName("subscribed_story_uuids")
    val followPage: PageBean = PageBean(),
    val stories: List<StoryBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
)
