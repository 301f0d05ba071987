package com.velvoto.crucio.feature.ugc.collectioneditor

import android.os.Bundle
import android.util.Base64
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import unnamed.JsonHolder
import unnamed.UgcCollectionBean
import unnamed.UgcCollectionEditResponse
import unnamed.UgcCollectionEditableBean
import unnamed.UgcSubTagRelationItemBean
import java.io.File

/**
 * The collection editor's data: the fetched collection, the user's editable copy of it and the tag
 * lists of the last response. Its state is saved under "UgcCollectionEditor2Repository.PROVIDER_SAVED_CONFIG".
 */
class UgcCollectionEditor2Repository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    var collectionUuid: String = bundle.getString(BUNDLE_COLLECTION_UUID) ?: ""

    /** The story this edit is submitted with; empty when there is none. */
    val storyUuid: String = bundle.getString(BUNDLE_STORY_UUID) ?: ""

    /** The name EditorActionClickListener uses for [storyUuid] (the same "released or has a story" check). */
    val currentUgcCollectionUuid: String
        get() = storyUuid

    lateinit var collection: UgcCollectionBean

    var editable: UgcCollectionEditableBean = UgcCollectionEditableBean()

    /** The name the fetch collector and the action listener use for [editable]. */
    var editableCollection: UgcCollectionEditableBean
        get() = editable
        set(value) {
            editable = value
        }

    /** Top tag names per group ("doujin", "female", "male"). */
    val tagNames = mutableMapOf<String, List<String>>()

    /** Top tags per group, keyed by name, for the sub tag lookup. */
    val tagRelations = mutableMapOf<String, Map<String, UgcSubTagRelationItemBean>>()

    fun isLoaded(): Boolean = ::collection.isInitialized

    fun isCollectionInitialized(): Boolean = isLoaded()

    fun currentCollection(): UgcCollectionBean = collection

    fun collectionState(): UgcCollectionBean = collection

    /** Fetches the collection; each response refreshes this repository before the editable copy is emitted. */
    suspend fun loadCollection(): Flow<UgcCollectionEditableBean> =
        FetchCollectionFlow(UgcApi.getUgcCollectionPage(collectionUuid, false, -1, null), this)

    fun topTagNames(): List<String>? {
        return when (editable.creationType ?: return null) {
            "original" -> tagNames[editable.internalGender]
            "doujin" -> tagNames["doujin"]
            else -> null
        }
    }

    fun subTagNames(): List<String>? {
        val topName = editable.topTagName
        val map = when (editable.creationType) {
            "original" -> tagRelations.takeIf { !editable.internalGender.isNullOrEmpty() }?.get(editable.internalGender)
            "doujin" -> tagRelations["doujin"]
            else -> null
        }
        return if (map.isNullOrEmpty() || topName.isNullOrEmpty()) null else map[topName]?.subTagNames
    }

    fun hasModify(): Boolean {
        // A copy not yet made from the collection never reports changes.
        if (editable.internalIsCollectionCopied != true) return false
        // Any picked local cover counts as a change; null and empty texts compare equal.
        if (!editable.internalCoverPath.isNullOrEmpty()) return true
        if (editable.name.orEmpty() != collection.name) return true
        if (editable.desc.orEmpty() != collection.desc) return true
        if (editable.intro.orEmpty() != collection.intro) return true
        return false
    }

    /** Sends the editable copy as {"collection": …}; the response's collection replaces [collection]. */
    suspend fun saveUgcCollection(): Flow<UgcCollectionEditResponse> = flow {
        val path = editable.internalCoverPath
        val form = editable.copy(
            coverBase64 = if (path.isNullOrEmpty()) null else Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP),
            // A missing sub tag is sent as an empty string rather than null.
            subTagName = editable.subTagName.orEmpty(),
        )
        val json = buildJsonObject { put("collection", JsonHolder.json.encodeToJsonElement(form)) }.toString()
        val response = UgcApi.updateCollection(collectionUuid, json).single()
        // Throws if the update response no longer contains this collection.
        collection = requireNotNull(response.ugcCollections.find { it.uuid == collectionUuid })
        editable.internalCoverPath = null
        editable.internalCoverRemoteUuid = collection.coverUuid
        editable.name = collection.name
        editable.desc = collection.desc
        editable.intro = collection.intro
        emit(response)
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putString(BUNDLE_EXTRA_DATA, JsonHolder.json.encodeToString(editable))
        // The collection is saved only once fetched.
        if (isLoaded()) {
            bundle.putString(BUNDLE_COLLECTION, JsonHolder.json.encodeToString(collection))
        }
        return bundle
    }

    companion object {
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"
        private const val BUNDLE_COLLECTION = "bundle_collection"
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"

        /** The group ("male" checked first, then "female") whose top tags hold [topTagName]. */
        fun getCollectionGender(topTagName: String?, tagNames: Map<String, List<String>>): String? {
            if (topTagName == null) return null
            if (tagNames["male"]?.contains(topTagName) == true) return "male"
            if (tagNames["female"]?.contains(topTagName) == true) return "female"
            return null
        }
    }
}
