/*
 * Models a collection's counters and permission flags as an immutable kotlinx.serialization class,
 * mapping snake_case keys to properties; it has no logic of its own.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from input decodes to false, zero, an empty
 * string or null; the two nullable fields keep an absent value apart from an explicit false or
 * empty one.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.augc.collection.AugcCollectionInfoBean")
public data class AugcCollectionInfoBean(
    @SerialName("allow_create_new_story")
    public val allowCreateNewStory: Boolean = false,
    @SerialName("click_count")
    public val clickCount: Int = 0,
    @SerialName("collection_uuid")
    public val collectionUuid: String = "",
    @SerialName("comment_count")
    public val commentCount: Int = 0,
    @SerialName("like_count")
    public val likeCount: Int = 0,
    @SerialName("online_collection_uuid")
    public val onlineCollectionUuid: String? = null,
    @SerialName("is_online_collection_offline")
    public val isOnlineCollectionOffline: Boolean? = null,
    @SerialName("allow_offline_online_collection")
    public val allowOfflineOnlineCollection: Boolean = false,
    @SerialName("allow_reonline_online_collection")
    public val allowReonlineOnlineCollection: Boolean = false,
    @SerialName("allow_delete")
    public val allowDelete: Boolean = false,
    @SerialName("story_count")
    public val storyCount: Int = 0,
)
