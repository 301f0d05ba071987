/*
 * Holds the state behind a collection editor: it reads a collection uuid and an optional story
 * uuid from arguments, loads the collection and its tag catalogue, and keeps an editable
 * CollectionEditorState next to the last server copy of the collection. Collecting fetchCollection
 * fills ugcCollection and both tag maps, and builds a fresh editor unless an enabled one already
 * exists. checkSubmitError, hasChanges and the tag lookups read that shared state.
 * saveUgcCollection sends a snapshot of the editor and refreshes the server copy. restoreState
 * registers the repository as a saved-state provider so that saveState and the restore step
 * round-trip the editor and collection as JSON strings.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.savedstate.SavedStateRegistry
import unnamed.FileUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UgcApi
import app.story2.CollectionUpdate
import app.story2.TagCategories
import app.story2.TagEntry
import storymodel.UgcCollection
import app.story2.UgcResponse
import contribute.CollectionEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single

class UgcCollectionEditor2Repository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    var collectionUuid: String
        private set
    val storyUuid: String
    /**
     * Set by buildEditor, saveUgcCollection or restoreState; reading it earlier throws, so callers
     * test hasCollection first, and hasChanges only reaches it once editor.enabled is true.
     */
    lateinit var ugcCollection: UgcCollection
        private set
    var editor: CollectionEditorState = CollectionEditorState()
        private set
    /**
     * Keyed by "doujin", "female" and "male", and rebuilt only by updateTagRelations; saved state
     * does not include either tag map, so both stay empty after a restore until a fetch completes.
     */
    val tagNamesByGroup = mutableMapOf<String, List<String>>()
    val tagBeansByGroup = mutableMapOf<String, Map<String, TagEntry>>()

    init {
        collectionUuid = bundle.getString(BUNDLE_COLLECTION_UUID) ?: ""
        storyUuid = bundle.getString(BUNDLE_STORY_UUID) ?: ""
    }

    fun hasCollection() = ::ugcCollection.isInitialized
    /**
     * A collection that is not released can still be submitted when a story uuid came in through
     * the arguments.
     */
    val isSubmittable get() = hasCollection() && (ugcCollection.isReleased || storyUuid.isNotEmpty())

    /**
     * Runs the checks in order and returns the first failing message, or null when all pass; for
     * example, an original collection whose chosen top tag has sub tags but no subTagName yields
     * the sub tag error.
     */
    fun checkSubmitError(): String? {
        if (!hasCollection()) {
            return App.context.getString(R.string.ugc_collection_not_selected)
        }
        // permitted is nullable, and null counts as no permission.
        if (editor.permitted != true) {
            return App.context.getString(R.string.ugc_collection_no_permission)
        }
        if (!isSubmittable) {
            // Unlike the other messages, this one is an inline literal rather than a string
            // resource.
            return "需要先上架作品哦"
        }
        if (ugcCollection.coverRequired && editor.coverPath.isNullOrEmpty()) {
            return App.context.getString(R.string.ugc_empty_cover_error)
        }
        if (editor.name.isNullOrEmpty()) {
            return App.context.getString(R.string.ugc_collection_name_not_set)
        }
        if (editor.creationType.isNullOrEmpty()) {
            return App.context.getString(R.string.ugc_empty_creation_type_error)
        }
        val topTags = getTopTagNames()
        // A top tag is only required when the catalogue offers top tags for the current creation
        // type and gender.
        if (!topTags.isNullOrEmpty() && editor.topTagName.isNullOrEmpty()) {
            return App.context.getString(R.string.ugc_empty_top_tag_error)
        }
        if (editor.creationType == "original") {
            val sub = getSubTagNames()
            if (!sub.isNullOrEmpty() && editor.subTagName.isNullOrEmpty()) {
                return App.context.getString(R.string.ugc_empty_sub_tag_error)
            }
        }
        if (editor.otherTagNames.isNullOrEmpty()) {
            return App.context.getString(R.string.ugc_empty_other_tag_error)
        }
        return null
    }

    /**
     * The mapping runs buildEditor, so collecting this flow replaces the repository state as a
     * side effect and emits the resulting editor.
     */
    suspend fun fetchCollection() = UgcApi.ugcCollection(collectionUuid).map { response ->
        buildEditor(response)
    }

    /**
     * Unknown types map to an empty string.
     */
    fun getCreationTypeName(creationType: String): String {
        return when (creationType) {
            "original" -> "原创"
            "doujin" -> "同人衍生"
            else -> ""
        }
    }

    fun getTopTagNames(): List<String>? {
        // With no creation type there is no list, so checkSubmitError skips the top tag
        // requirement.
        val type = editor.creationType ?: return null
        return when (type) {
            "original" -> tagNamesByGroup[editor.gender]
            "doujin" -> tagNamesByGroup["doujin"]
            else -> null
        }
    }

    fun getSubTagNames(): List<String>? {
        val type = editor.creationType
        val topName = editor.topTagName
        // Trace: creationType "original", gender "male", topTagName "X" gives
        // tagBeansByGroup["male"]["X"].subTagNames; an empty gender or top tag name gives null.
        val map = when (type) {
            "original" -> tagBeansByGroup.takeIf { !editor.gender.isNullOrEmpty() }?.get(editor.gender)
            "doujin" -> tagBeansByGroup["doujin"]
            else -> null
        }
        return if (map.isNullOrEmpty() || topName.isNullOrEmpty()) null else map[topName]?.subTagNames
    }

    fun hasChanges(): Boolean {
        // An editor that was never filled from a collection never reports changes.
        if (editor.enabled != true) return false
        // Any picked local cover counts as a change, since coverPath is cleared when filling and
        // after a save.
        if (editor.coverPath?.isNotEmpty() == true) return true
        // orEmpty makes null and an empty string compare as equal.
        if (editor.name.orEmpty() != ugcCollection.name.orEmpty()) return true
        if (editor.desc.orEmpty() != ugcCollection.desc.orEmpty()) return true
        if (editor.intro.orEmpty() != ugcCollection.intro.orEmpty()) return true
        return false
    }

    companion object {
        private const val PROVIDER_SAVED_CONFIG = "UgcCollectionEditor2Repository.PROVIDER_SAVED_CONFIG"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"
        private const val BUNDLE_COLLECTION = "bundle_collection"
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"

        fun newArguments(collectionUuid: String, submitStoryUuid: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(BUNDLE_COLLECTION_UUID, collectionUuid)
            // When the story uuid is null or empty it is left out, so init reads "" and
            // isSubmittable depends on isReleased alone.
            if (!submitStoryUuid.isNullOrEmpty()) {
                bundle.putString(BUNDLE_STORY_UUID, submitStoryUuid)
            }
            return bundle
        }

        /**
         * Used after a save: it resets the cover path and url to the server's cover, while leaving
         * the tags and creation type as edited.
         */
        fun CollectionEditorState.fillEditorBasics(ugc: UgcCollection) {
            coverPath = null
            coverUuid = ugc.coverUuid
            coverUrl = null
            name = ugc.name
            desc = ugc.desc
            intro = ugc.intro
        }

        fun CollectionEditorState.fillEditorFromCollection(ugc: UgcCollection, gender: String?) {
            enabled = true
            coverPath = null
            coverUuid = ugc.coverUuid
            this.gender = gender
            coverUrl = null
            name = ugc.name
            desc = ugc.desc
            intro = ugc.intro
            creationType = ugc.creationType
            topTagName = ugc.topTagName
            subTagName = ugc.subTagName
            otherTagNames = ugc.otherTagNames
            original = ugc.original
            enrolledActUgcSupport = ugc.enrolledActUgcSupport
        }

        /**
         * coverUuid, gender and enabled are not copied; a local cover path is passed to
         * FileUtils.encodeFile and the result is stored in coverUrl, and the annotation keeps this
         * off the main thread.
         */
        @WorkerThread
        fun CollectionEditorState.copyEditorFields(editor: CollectionEditorState) {
            if (!editor.coverPath.isNullOrEmpty()) {
                coverUrl = FileUtils.encodeFile(editor.coverPath!!)
            }
            name = editor.name
            desc = editor.desc
            intro = editor.intro
            creationType = editor.creationType
            topTagName = editor.topTagName
            // A missing sub tag is sent as an empty string rather than null.
            subTagName = editor.subTagName.orEmpty()
            otherTagNames = editor.otherTagNames
            original = editor.original
            enrolledActUgcSupport = editor.enrolledActUgcSupport
        }
    }

    /**
     * Male is checked before female, so a name found in both groups resolves to "male"; doujin tag
     * names give null.
     */
    fun findGenderByTag(topTagName: String?): String? {
        if (topTagName == null) return null
        if (tagNamesByGroup["male"]?.contains(topTagName) == true) {
            return "male"
        }
        if (tagNamesByGroup["female"]?.contains(topTagName) == true) {
            return "female"
        }
        return null
    }

    private fun buildEditor(response: UgcResponse): CollectionEditorState {
        // Throws IllegalArgumentException when no returned collection matches
        // currentUgcCollectionUuid.
        val collection = requireNotNull(
            response.ugcCollections.find { it.uuid == response.currentUgcCollectionUuid }
        )
        ugcCollection = collection
        // The uuid is taken from the server and may differ from the one passed in the arguments.
        collectionUuid = ugcCollection.uuid
        updateTagRelations(response.tagRelationBean)
        // An enabled editor, whether restored from saved state or built by an earlier fetch, is
        // kept so that user edits survive a refetch.
        if (editor.enabled != true) {
            editor = CollectionEditorState().also {
                it.fillEditorFromCollection(ugcCollection, findGenderByTag(collection.topTagName))
            }
        }
        return editor
    }

    // Groups top tags as name lists and as beans keyed by name, used for sub tag lookup
    private fun updateTagRelations(tagRelationBean: TagCategories) {
        tagNamesByGroup.clear()
        tagNamesByGroup["doujin"] = tagRelationBean.doujins.mapNotNull { it.topTagName }
        tagNamesByGroup["female"] = tagRelationBean.original.females.mapNotNull { it.topTagName }
        tagNamesByGroup["male"] = tagRelationBean.original.males.mapNotNull { it.topTagName }
        tagBeansByGroup.clear()
        // When two entries share a top tag name, associateBy keeps the last one; entries without a
        // name share a null key, which getSubTagNames never looks up.
        tagBeansByGroup["doujin"] = tagRelationBean.doujins.associateBy { it.topTagName }
        tagBeansByGroup["female"] = tagRelationBean.original.females.associateBy { it.topTagName }
        tagBeansByGroup["male"] = tagRelationBean.original.males.associateBy { it.topTagName }
    }

    suspend fun saveUgcCollection(): Flow<CollectionUpdate> {
        // The flow is cold, so nothing is sent until it is collected.
        return flow {
            val editorState = CollectionEditorState().apply {
                copyEditorFields(editor)
            }

            val form = JSONObject().apply {
                put("collection", editorState)
            }
            // single() expects exactly one emission from the update call and throws otherwise.
            val response = UgcApi.collectionUpdate(collectionUuid, JSON.toJSONString(form)).single()
            val ugcCollection = response.ugcCollections.find { it.uuid == collectionUuid }
            // If the response lacks this uuid, requireNotNull throws inside the flow and the
            // collector receives the error.
            this@UgcCollectionEditor2Repository.ugcCollection = requireNotNull(ugcCollection)
            // Refreshing the basics clears coverPath and aligns name, desc and intro with the
            // server, so hasChanges turns false after a successful save.
            editor.fillEditorBasics(this@UgcCollectionEditor2Repository.ugcCollection)
            emit(response)
        }
    }

    fun restoreState(stateRegistry: SavedStateRegistry) {
        stateRegistry.registerSavedStateProvider(PROVIDER_SAVED_CONFIG, this)
        // Returns null when nothing was saved under this key.
        val data = stateRegistry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)
        if (data != null) {
            data.getString(BUNDLE_EXTRA_DATA)?.let { raw ->
                JSON.parseObject(raw, CollectionEditorState::class.java)
            }?.let { editor = it }
            data.getString(BUNDLE_COLLECTION)?.let { raw ->
                JSON.parseObject(raw, UgcCollection::class.java)
            }?.let { ugcCollection = it }
        }
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putString(BUNDLE_EXTRA_DATA, JSON.toJSONString(editor))
        // The editor is always saved, but the collection only once it has been loaded.
        if (::ugcCollection.isInitialized) {
            bundle.putString(BUNDLE_COLLECTION, JSON.toJSONString(ugcCollection))
        }
        return bundle
    }
}
