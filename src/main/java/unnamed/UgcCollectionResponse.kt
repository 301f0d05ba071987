/*
 * Serializable response bundling the current UGC collection UUID, paged story data, and related
 * collections, stories, users and sub-tag relation.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults, so absent keys decode to empty values.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCollectionResponse")
data class UgcCollectionResponse(
	@SerialName("current_ugc_collection_uuid")
	val currentUgcCollectionUuid: String="",
	@SerialName("ugc_story_uuids")
	val storyPage:PageBean= PageBean(),
	@SerialName("ugc_collections")
	val ugcCollections:List<UgcCollectionBean> =listOf(),
	@SerialName("ugc_stories")
	val ugcStories:List<UgcStoryBean> =listOf(),
	@SerialName("users")
	val users:List<UserBean> =listOf(),

	@SerialName("collections")
	val collections:List<CollectionBean> =listOf(),
	@SerialName("stories")
	val stories:List<StoryBean> =listOf(),
	@SerialName("top_sub_tag_relation")
	val tagRelationBean: UgcSubTagRelationBean= UgcSubTagRelationBean(),
)
