/*
 * Holds the state behind a collection editor screen. It reads a collection uuid and an optional
 * story uuid from a Bundle, fetches the collection through UgcApi, and caches the returned
 * collection together with tag lists grouped under "doujin", "female" and "male". A mutable
 * CollectionForm collects the user's input; the tip methods check it against the fetched
 * collection's permissions and return a localized message for the first unmet condition, or null
 * once everything passes. buildRequestJson turns the form into the body that submitCollection
 * sends. Until a fetched flow value has been parsed, ugcCollection is uninitialized, so every tip
 * method returns the null-collection hint and the tag lookups are empty.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import unnamed.TagBean
import ugcmodel.TagRelationBean
import ugcmodel.UgcCollection
import unnamed.UgcCollectionResponse
import ugcmodel.UgcCollectionSubmitResult
import ugcedit.CollectionForm
import app.collection.CollectionRequest
import unnamed.CollectionBean
import unnamed.StoryBean
import util.toUri

import android.os.Bundle

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.request.JsonRequestParams

import java.util.Collections
import java.util.HashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.User

/**
 * The bundle keys read here are the same ones written by createArguments in the companion object.
 */
class UgcCollectionEditorRepository(bundle: Bundle) {

    /**
     * Starts as the uuid passed in the bundle, or empty if it is absent; parseResponse replaces it
     * with the uuid of the collection the server returned, which is why only this class can set
     * it.
     */
    var collectionUuid: String = bundle.getString("bundle_collection_uuid") ?: ""
        private set
    /**
     * Empty when createArguments received a null or empty story uuid; a non-empty value alone is
     * enough to make canSubmitStory true.
     */
    val storyUuid: String = bundle.getString("bundle_story_uuid") ?: ""
    /**
     * Assigned only in parseResponse; readers go through hasUgcCollection first, because touching
     * it before then throws.
     */
    lateinit var ugcCollection: UgcCollection

    val collectionForm = CollectionForm()
    /**
     * Read only by getPublishTip, where false blocks publishing before any form field is checked.
     */
    var canEdit: Boolean = true

    /**
     * Keyed by "doujin", "female" and "male". For the "original" creation type,
     * collectionForm.subType is used directly as the key, so only those group names find a list.
     */
    private val topTagNames = mutableMapOf<String, List<String>>()
    private val tagBeanMaps = mutableMapOf<String, Map<String, TagBean>>()
    /**
     * Assigned only when both the group's tag map and the form's top tag name are present; an
     * early return in updateSubTagOptions keeps whatever value was there before.
     */
    var subTagOptions: List<String>? = null
        private set

    fun hasUgcCollection(): Boolean = this::ugcCollection.isInitialized

    /**
     * A creation type alone is not enough: one of the two tag names is also needed. For example,
     * creationType "doujin" with only subTagName set gives false, while with neither tag name set
     * it gives true.
     */
    fun isFormEmpty(): Boolean {
        return collectionForm.creationType.isNullOrEmpty() ||
            (collectionForm.topTagName.isNullOrEmpty() && collectionForm.subTagName.isNullOrEmpty())
    }

    /**
     * Checks run in order and the first failure wins: collection loaded, collection editing
     * allowed, creation type chosen, then a sub type when the type is "original".
     */
    fun getCollectionTip(): String? {
        if (!hasUgcCollection()) return App.context.getString(R.string.msg_hint_ugc_collection_null)

        val nc = ugcCollection

        if (!nc.collectionEditEnabled) {
            return App.context.getString(R.string.msg_hint_ugc_black)
        }

        val creationType = collectionForm.creationType
        val subType = collectionForm.subType

        if (creationType.isNullOrEmpty()) {
            return App.context.getString(R.string.creation_type_must_select)
        }

        if (creationType == "original" && subType.isNullOrEmpty()) {
            return App.context.getString(R.string.creation_type_original_select_sub_type)
        }
        return null
    }

    /**
     * Same order as getCollectionTip, except that story editing permission decides the block
     * message.
     */
    fun getStoryTip(): String? {
        if (!hasUgcCollection()) return App.context.getString(R.string.msg_hint_ugc_collection_null)

        val nc = ugcCollection

        if (!nc.storyEditEnabled) {
            return App.context.getString(R.string.msg_hint_ugc_black)
        }

        val creationType = collectionForm.creationType
        val subType = collectionForm.subType

        if (creationType.isNullOrEmpty()) {
            return App.context.getString(R.string.creation_type_must_select)
        }

        if (creationType == "original" && subType.isNullOrEmpty()) {
            return App.context.getString(R.string.creation_type_original_select_sub_type)
        }
        return null
    }

    /**
     * Adds one last check to the getCollectionTip sequence: a top tag must be selected.
     */
    fun getDoujinTip(): String? {
        if (!hasUgcCollection()) return App.context.getString(R.string.msg_hint_ugc_collection_null)

        val nc = ugcCollection

        if (!nc.doujinEditEnabled) {
            return App.context.getString(R.string.msg_hint_ugc_black)
        }

        val creationType = collectionForm.creationType
        val subType = collectionForm.subType
        val topTagName = collectionForm.topTagName

        if (creationType.isNullOrEmpty()) {
            return App.context.getString(R.string.creation_type_must_select)
        }

        if (creationType == "original" && subType.isNullOrEmpty()) {
            return App.context.getString(R.string.creation_type_original_select_sub_type)
        }

        if (topTagName.isNullOrEmpty()) {
            return App.context.getString(R.string.tag_must_select)
        }
        return null
    }

    /**
     * Checks run in order and the first failure wins: loaded, canEdit, story submittable, cover
     * when required, estimated finish, creation type, top tag, sub tag for originals, then at
     * least one story uuid.
     */
    fun getPublishTip(): String? {
        if (!hasUgcCollection()) return App.context.getString(R.string.msg_hint_ugc_collection_null)
        if (!canEdit) return App.context.getString(R.string.msg_hint_ugc_collection_publish_limit_black)

        if (!canSubmitStory) return "需要先上架作品哦"

        val nc = ugcCollection
        if (nc.coverRequired && collectionForm.coverImage.isNullOrEmpty()) {
            return App.context.getString(R.string.msg_hint_ugc_collection_must_upload_cover)
        }
        if (collectionForm.estimatedFinish.isNullOrEmpty()) {
            return App.context.getString(R.string.estimated_isfinish_must_select)
        }
        if (collectionForm.creationType.isNullOrEmpty()) {
            return App.context.getString(R.string.creation_type_must_select)
        }
        if (collectionForm.topTagName.isNullOrEmpty()) {
            return App.context.getString(R.string.tag_must_select)
        }
        if (collectionForm.creationType == "original") {
            // Recomputed here so the sub-tag rule follows the form's current top tag. If the
            // chosen top tag lists sub tags such as ["a", "b"] and subTagName is empty, publishing
            // is refused; a top tag with no sub tags needs none.
            updateSubTagOptions()
            if (!subTagOptions.isNullOrEmpty() && collectionForm.subTagName.isNullOrEmpty()) {
                return App.context.getString(R.string.sub_tag_must_select)
            }
        }
        if (collectionForm.storyUuids.isNullOrEmpty()) {
            return App.context.getString(R.string.story_uuid_must_select)
        }
        return null
    }

    /**
     * True when the fetched collection already has a published story, or when a story uuid was
     * passed in to be submitted with it.
     */
    val canSubmitStory: Boolean
        get() = hasUgcCollection() && (ugcCollection.hasPublishedStory || storyUuid.isNotEmpty())

    /**
     * "doujin" returns the doujin list; "original" returns the list stored under the form's
     * subType; any other value, or a missing creation type or subType, returns null.
     */
    val currentTopTagNames: List<String>?
        get() {
            val creationType = collectionForm.creationType ?: return null

            return when (creationType) {
                "doujin" -> topTagNames["doujin"]
                "original" -> {
                    val key = collectionForm.subType ?: return null
                    topTagNames[key]
                }
                else -> null
            }
        }

    // Returns the gender group ("male" or "female") whose tags contain the given top tag and sub tag
    fun findTagGender(editorTopTagName: String?, editorSubTagName: String?): String? {
        if (editorTopTagName == null) return null

        val male = topTagNames["male"]
        if (male != null && male.contains(editorTopTagName)) {
            // The sub tag is checked only when one is given. If the top tag is in the male list
            // but the sub tag does not belong to it, the result is null and the female group is
            // never tried.
            if (!editorSubTagName.isNullOrEmpty()) {
                val maleTagBeanMap = tagBeanMaps["male"] ?: return null
                val maleTagBean = maleTagBeanMap[editorTopTagName] ?: return null
                if (maleTagBean.subTagNames?.contains(editorSubTagName) != true) return null
            }
            return "male"
        }

        val female = topTagNames["female"]
        if (female != null && female.contains(editorTopTagName)) {
            if (!editorSubTagName.isNullOrEmpty()) {
                val femaleTagBeanMap = tagBeanMaps["female"] ?: return null
                val femaleTagBean = femaleTagBeanMap[editorTopTagName] ?: return null
                if (femaleTagBean.subTagNames?.contains(editorSubTagName) != true) return null
            }
            return "female"
        }
        return null
    }

    /**
     * Both caches are cleared and rebuilt on every parse, so tags from an earlier response never
     * linger. mapNotNull drops entries without a top tag name; associateBy keeps the last bean
     * when two share a name.
     */
    private fun updateTagMaps(tagRelationBean: TagRelationBean) {
        topTagNames.clear()
        topTagNames["doujin"] = tagRelationBean.doujins.mapNotNull {
            it.topTagName
        }
        topTagNames["female"] = tagRelationBean.originals.females.mapNotNull {
            it.topTagName
        }
        topTagNames["male"] = tagRelationBean.originals.males.mapNotNull {
            it.topTagName
        }

        tagBeanMaps.clear()
        tagBeanMaps["doujin"] = tagRelationBean.doujins.associateBy {
            it.topTagName
        }
        tagBeanMaps["female"] = tagRelationBean.originals.females.associateBy {
            it.topTagName
        }
        tagBeanMaps["male"] = tagRelationBean.originals.males.associateBy {
            it.topTagName
        }
        // The form may already hold a creation type and top tag, for example after a refresh, so
        // the sub-tag options are rebuilt against the new maps.
        updateSubTagOptions()
    }

    private fun updateSubTagOptions() {
        val creationType = collectionForm.creationType ?: return
        // Picks the tag map for the current group: the doujin map, or for originals the map named
        // by subType; any other creation type gives null and the method returns without a change.
        val tmp = when (creationType) {
            "doujin" -> tagBeanMaps["doujin"]
            "original" -> {
                val subTopTagName = collectionForm.subType
                if (subTopTagName.isNullOrEmpty()) null else tagBeanMaps[subTopTagName]
            }
            else -> null
        }
        val topTagName = collectionForm.topTagName
        if (tmp.isNullOrEmpty() || topTagName.isNullOrEmpty()) return

        subTagOptions = tmp[topTagName]?.subTagNames
    }

    suspend fun fetchCollection(): Flow<UgcCollection> {
        // Each emitted response is parsed, and parsing also updates ugcCollection, collectionUuid,
        // the tag caches and the form's preserved flags as a side effect of collecting the flow.
        return UgcApi.fetchUgcCollection(collectionUuid).map {
            parseResponse(it)
        }
    }

    private fun parseResponse(response: UgcCollectionResponse): UgcCollection {
        val collections = Collections.synchronizedMap(HashMap<String, UgcCollection>())
        val collectionReferences = Collections.synchronizedMap(HashMap<String, CollectionBean>())
        val storyMap = Collections.synchronizedMap(HashMap<String, StoryBean>())
        val usersMap = Collections.synchronizedMap(HashMap<String, User>())
        collections.putAll(response.ugcCollections.associateBy { it.uuid })
        collectionReferences.putAll(response.collections.associateBy { it.uuid })
        storyMap.putAll(response.stories.associateBy { it.uuid })
        usersMap.putAll(response.users.associateBy { it.uuid })

        // Throws when the response does not list the collection it names; the exception reaches
        // whoever collects the fetch flow.
        val collection = collections[response.ugcCollectionUuid] ?: throw Exception("remoteUgcCollection null")
        ugcCollection = collection
        collectionUuid = collection.uuid

        updateTagMaps(response.tagRelationBean)

        // 以下提交时使用，刷新时保存值
        collectionForm.preservedFlag = ugcCollection.preservedFlag
        // These flags come only from the fetched collection and are copied unchanged into the
        // request by buildRequestJson.
        collectionForm.preservedExtraFlag = ugcCollection.preservedExtraFlag
        return collection
    }

    /**
     * Maps the two known creation types to display labels; any other value gives an empty string.
     */
    fun creationTypeLabel(creationType: String): String {
        return when (creationType) {
            "original" -> "原创"
            "doujin" -> "同人衍生"
            else -> {
                ""
            }
        }
    }

    /**
     * The JSON is built when this is called, so it reflects the form at that moment and not when
     * the flow is collected.
     */
    suspend fun submitCollection(): Flow<UgcCollectionSubmitResult?> {
        val json = buildRequestJson()
        return UgcApi.updateUgcCollection(collectionUuid, json)
    }

    private fun buildRequestJson(): String {
        val collectionRequest = CollectionRequest()
        val form = collectionForm
        // 请求参数值，可以为空
        collectionRequest.estimatedFinish = form.estimatedFinish
        // Text and tag fields are sent only when non-empty, so a blank field is omitted rather
        // than sent empty; estimatedFinish is copied even when null.
        if (!form.description.isNullOrEmpty()) {
            collectionRequest.description = form.description
        }
        if (!form.coverImage.isNullOrEmpty()) {
            collectionRequest.cover = form.coverImage.toUri()
        }

        if (!form.creationType.isNullOrEmpty()) {
            collectionRequest.creationType = form.creationType
        }
        if (!form.topTagName.isNullOrEmpty()) {
            collectionRequest.topTagName = form.topTagName
        }
        if (!form.subTagName.isNullOrEmpty()) {
            collectionRequest.subTagName = form.subTagName
        }
        if (!form.storyUuids.isNullOrEmpty()) {
            collectionRequest.storyUuids = form.storyUuids
        }

        collectionRequest.preservedFlag = form.preservedFlag
        collectionRequest.preservedExtraFlag = form.preservedExtraFlag

        val jsonRequest = JsonRequestParams()
        // The whole request is nested under a single "collection" key in the JSON body.
        jsonRequest.put("collection", collectionRequest)
        return jsonRequest.toJSONString()
    }

    /**
     * Only the cover image survives a state save, and nothing is written when it is null or empty.
     */
    fun saveState(outState: Bundle) {
        val image = collectionForm.coverImage ?: return
        if (image.isNotEmpty()) {
            outState.putString("bundle_image", image)
        }
    }

    /**
     * An absent or empty saved cover leaves the form's current cover untouched.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val cover = savedInstanceState.getString("bundle_image", "")
            if (cover.isNullOrEmpty()) return
            collectionForm.coverImage = cover
        }
    }

    companion object {
        /**
         * Writes the keys the constructor reads. The story key is left out when submitStoryUuid is
         * null or empty, so the repository then sees an empty storyUuid.
         */
        fun createArguments(collectionUuid: String, submitStoryUuid: String?): Bundle {
            return Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
                if (submitStoryUuid.isNullOrEmpty()) return@apply
                putString("bundle_story_uuid", submitStoryUuid)
            }
        }
    }
}
