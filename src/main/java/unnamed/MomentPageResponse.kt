package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
open class MomentPageResponse(
    final override val collections: List<Collection2> = emptyList(),
    final override val moments: List<Moment> = emptyList(),
    final override val stories: List<Story> = emptyList(),
    final override val xstories: List<XStory> = emptyList(),
    final override val users: List<User> = emptyList(),
    final override val xusers: List<XUser> = emptyList(),
    @SerialName("story_comments")
    final override val storyComments: List<Comment> = emptyList(),
    @SerialName("c_discussions")
    final override val discusses: List<CDiscussion> = emptyList(),
    @SerialName("collection_roles")
    final override val roles: List<CollectionRole> = emptyList(),
    @SerialName("ai_characters")
    final override val aiCharacters: List<AiCharacter> = emptyList(),
    @SerialName("story_highlights")
    final override val highlights: List<HighlightItem> = emptyList(),
    final override val videos: List<Video> = emptyList(),
    @JsonNames("user_moment_uuids", "tag_moment_uuids", "moment_uuids")
    final override val page: PageInfo = PageInfo(),
) : MomentPageData
