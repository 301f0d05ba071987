package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decodes a moment profile page: topPage reads the "top_user_moment_uuids" key, and page (as in
 * MomentPageResponse) "user_moment_uuids", "tag_moment_uuids" or "moment_uuids". Every field has a default, so
 * missing keys yield empty lists or a default PageInfo rather than failing decoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.moment.MomentProfilePageResponse")
data class MomentProfilePageResponse(
    @SerialName("top_user_moment_uuids")
    val topPage: PageInfo = PageInfo(),
    private val collections: List<Collection2> = emptyList(),
    private val moments: List<Moment> = emptyList(),
    private val stories: List<Story> = emptyList(),
    private val xstories: List<XStory> = emptyList(),
    private val users: List<User> = emptyList(),
    private val xusers: List<XUser> = emptyList(),
    @SerialName("story_comments") private val storyComments: List<Comment> = emptyList(),
    @SerialName("c_discussions") private val discusses: List<CDiscussion> = emptyList(),
    @SerialName("collection_roles") private val roles: List<CollectionRole> = emptyList(),
    @SerialName("ai_characters") private val aiCharacters: List<AiCharacter> = emptyList(),
    @SerialName("story_highlights") private val highlights: List<VideoHighlightBean> = emptyList(),
    private val videos: List<Video> = emptyList(),
    @JsonNames("user_moment_uuids", "tag_moment_uuids", "moment_uuids")
    private val page: PageInfo = PageInfo(),
) : MomentPageData {
    // The fields stay private: readers reach them through MomentPageData.
    override fun getCollections(): List<Collection2> = collections
    override fun getMoments(): List<Moment> = moments
    override fun getStories(): List<Story> = stories
    override fun getXstories(): List<XStory> = xstories
    override fun getUsers(): List<User> = users
    override fun getXusers(): List<XUser> = xusers
    override fun getStoryComments(): List<Comment> = storyComments
    override fun getDiscusses(): List<CDiscussion> = discusses
    override fun getRoles(): List<CollectionRole> = roles
    override fun getAiCharacters(): List<AiCharacter> = aiCharacters
    override fun getHighlights(): List<VideoHighlightBean> = highlights
    override fun getVideos(): List<Video> = videos
    override fun getPage(): PageInfo = page
}
