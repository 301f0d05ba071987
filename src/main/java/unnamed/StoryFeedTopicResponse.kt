/*
 * Models a story feed topic response read with kotlinx.serialization; every field has a default,
 * so absent keys decode to empty lists, an empty PageInfo or a null current topic UUID.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The page property also accepts any of the five alternative keys listed in JsonNames when
 * decoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.storypage.StoryFeedTopicResponse")
data class StoryFeedTopicResponse(
    @JsonNames("read_story_uuids","user_story_uuids","user_liked_story_uuids","story_uuids","subscribed_story_uuids")
    val page: PageInfo = PageInfo(),
    val collections: List<Collection2> = emptyList(),
    val stories: List<Story> = emptyList(),
    val xstories: List<XStory> = emptyList(),
    val users: List<User> = emptyList(),
    val xusers: List<XUser> = emptyList(),
    @SerialName("current_topic_uuid")
    val currentTopicUuid: String? = null,
    val topics: List<TopicBean> = emptyList()
)
