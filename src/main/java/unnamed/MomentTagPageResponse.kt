/*
 * Decodes a JSON page of tagged moments and the users, stories, videos, collections and other
 * items that go with it into one immutable object, served to callers through the MomentPageData
 * getters. Each list field reads a snake_case JSON key and defaults to an empty list, so a
 * response that leaves out a section still decodes. Callers then get an empty list instead of
 * null. Only opSlot may be null, and it is the only public property.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The class-level SerialName fixes the serialized type name apart from the Kotlin package, which
 * is the name polymorphic encoding would use.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.moment.MomentTagPageResponse")
data class MomentTagPageResponse(
    @SerialName("op_slot")
    val opSlot: OpSlot2Bean? = null,
    @SerialName("collections")
    private val collections: List<CollectionBean> = emptyList(),
    @SerialName("moments")
    private val moments: List<MomentBean> = emptyList(),
    @SerialName("stories")
    private val stories: List<StoryBean> = emptyList(),
    @SerialName("xstories")
    private val xstories: List<XStoryBean> = emptyList(),
    @SerialName("users")
    private val users: List<UserBean> = emptyList(),
    @SerialName("xusers")
    private val xusers: List<XUser> = emptyList(),
    @SerialName("story_comments")
    private val storyComments: List<CommentBean> = emptyList(),
    @SerialName("c_discussions")
    private val discusses: List<DiscussBean> = emptyList(),
    @SerialName("collection_roles")
    private val roles: List<RoleBean> = emptyList(),
    @SerialName("ai_characters")
    private val aiCharacters: List<AiCharacterBean> = emptyList(),
    @SerialName("story_highlights")
    private val highlights: List<VideoHighlightBean> = emptyList(),
    @SerialName("videos")
    private val videos: List<VideoBean> = emptyList(),
    @SerialName("page")
    @JsonNames("user_moment_uuids", "tag_moment_uuids", "moment_uuids")
    private val page: PageBean = PageBean()
) : MomentPageData {

    /**
     * Each getter returns its private list itself, not a copy.
     */
    override fun getUsers(): List<UserBean> {
        return users
    }

    /**
     * The page is read from "page" or, since JsonNames alternatives are on by default, from any
     * listed uuid key; it is PageBean() when none is present.
     */
    override fun getPage(): PageBean {
        return page
    }

    override fun getAiCharacters(): List<AiCharacterBean> {
        return aiCharacters
    }

    override fun getXstories(): List<XStoryBean> {
        return xstories
    }

    override fun getXusers(): List<XUser> {
        return xusers
    }

    override fun getStories(): List<StoryBean> {
        return stories
    }

    override fun getCollections(): List<CollectionBean> {
        return collections
    }

    override fun getStoryComments(): List<CommentBean> {
        return storyComments
    }

    override fun getVideos(): List<VideoBean> {
        return videos
    }

    override fun getMoments(): List<MomentBean> {
        return moments
    }

    override fun getHighlights(): List<VideoHighlightBean> {
        return highlights
    }

    override fun getRoles(): List<RoleBean> {
        return roles
    }

    override fun getDiscusses(): List<DiscussBean> {
        return discusses
    }
}
