/*
 * Holds the draft of a moment being composed (text, tags, linked story composite, AI character,
 * images and visibility scope) and turns it into a publish request. Initial values come from the
 * arguments bundle built by createArguments and parsed in init. restoreState then registers the
 * object as a saved-state provider and overlays any state saveState wrote earlier, so it runs
 * after construction. newMomentRequest sends the draft and rebuilds the created moment from the
 * response lists.
 */
package com.velvoto.crucio.ui.moment.publish.editor

import android.os.Bundle

import androidx.savedstate.SavedStateRegistry

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem

import unnamed.StoryComposite



import momentprocessor.MomentFeedConverter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiCharacter
import unnamed.MomentFeedItem

class MomentEditorRepository(savedInstanceState: Bundle?) : SavedStateRegistry.SavedStateProvider {
    /**
     * Read only from the arguments bundle; saveState never writes it, so restoreState cannot bring
     * it back.
     */
    val checkAiCharacterSubmit: Boolean = savedInstanceState?.getBoolean("bundle_check_ai_character_submit") == true

    // 话题
    val tag: String?

    // 即将发布的内容
    var textContent: String? = null
        private set
    var storyComposite: StoryComposite? = null
        private set
    var aiCharacter: AiCharacter? = null
        private set
    val tags: MutableList<String> = mutableListOf()
    /**
     * restoreState may overwrite this with any non-empty saved string, not only the two companion
     * values.
     */
    var visibilityScope = MOMENT_VISIBILITY_SCOPE_ALL
        private set
    val uploadImages: MutableList<UploadImageItem> = mutableListOf()

    val isMilerexMembers: Boolean
        get() = visibilityScope == MOMENT_VISIBILITY_SCOPE_MILEREX_MEMBERS

    init {
        // A malformed JSON string is swallowed here and leaves the field null instead of failing
        // construction.
        try {
            val storyCompositeString = savedInstanceState?.getString("bundle_story_composite")
            if (!storyCompositeString.isNullOrEmpty()) {
                storyComposite = JSON.parseObject(storyCompositeString, StoryComposite::class.java)
            }
        } catch (e: Throwable) {
            storyComposite = null
        }

        try {
            val aiCharacterString = savedInstanceState?.getString("bundle_ai_character")
            if (!aiCharacterString.isNullOrEmpty()) {
                aiCharacter = JSON.parseObject(aiCharacterString, AiCharacter::class.java)
            }
        } catch (e: Throwable) {
            aiCharacter = null
        }

        // In the arguments bundle this key holds one raw tag, which becomes the first entry;
        // collection tags follow, so tag "a" with collection tags ["b","c"] gives [a, b, c].
        tag = savedInstanceState?.getString("bundle_tag")
        if (!tag.isNullOrEmpty()) {
            tags.clear()
            tags.add(tag)
        }

        // 合集自带的话题
        val collectionTags = storyComposite?.collection?.tagNames
        if (!collectionTags.isNullOrEmpty()) {
            tags.addAll(collectionTags)
        }
    }

    fun setMilerexMembersOnly(enabled: Boolean) {
        visibilityScope = if (enabled) MOMENT_VISIBILITY_SCOPE_MILEREX_MEMBERS else MOMENT_VISIBILITY_SCOPE_ALL
    }

    fun setUploadImages(list: List<UploadImageItem>?) {
        uploadImages.clear()
        if (!list.isNullOrEmpty()) {
            // Failed uploads are dropped, so only the other items are kept, saved and later sent;
            // a null or empty list just clears.
            uploadImages.addAll(list.filter { !it.isFailedImage })
        }
    }

    fun setTags(tags: List<String>?) {
        if (this.tags.isNotEmpty()) {
            this.tags.clear()
        }

        if (!tags.isNullOrEmpty()) {
            this.tags.addAll(tags)
        }
    }

    fun setStoryComposite(storyComposite: StoryComposite?) {
        this.storyComposite = storyComposite
    }

    fun setAiCharacter(aiCharacter: AiCharacter?) {
        this.aiCharacter = aiCharacter
    }

    fun setTextContent(textContent: String?) {
        this.textContent = textContent
    }

    /**
     * The flow is cold, so the request runs only when collected, and single() throws unless the
     * API flow emits exactly one response.
     */
    suspend fun newMomentRequest(): Flow<MomentFeedItem> = flow {
        // Only images with a remote key are sent; items without one map to null and mapNotNull
        // skips them.
        val momentResponse = MomentApi.newMoment(
            textContent,
            tags,
            storyComposite?.story?.uuid,
            aiCharacter?.uuid,
            uploadImages.mapNotNull { it.remoteKey },
            visibilityScope
        ).single()
        // Each response list is indexed by uuid so the converter and StoryComposite.create can
        // resolve references; on duplicate uuids associateBy keeps the last.
        val storyMap = momentResponse.stories.associateBy { it.uuid }
        val collectionStoryMap = momentResponse.xStories.associateBy { it.uuid }
        val collectionMap = momentResponse.collections.associateBy { it.uuid }
        val userMap = momentResponse.users.associateBy { it.uuid }
        val momentFeedMap = momentResponse.moments.associateBy { it.uuid }
        // The raw moment is needed for its story and AI character uuids; if it is absent, the flow
        // fails with an exception.
        val newMoment = momentFeedMap[momentResponse.newMomentUuid] ?: throw NullPointerException("找不到 Moment")

        val momentFeedItem = MomentFeedConverter.convert(momentResponse.newMomentUuid, momentFeedMap, userMap)
            ?: throw NullPointerException("找不到 Moment")

        val storyUuid = newMoment.storyUuid
        if (!storyUuid.isNullOrEmpty()) {
            momentFeedItem.storyComposite = StoryComposite.create(
                storyUuid,
                storyMap,
                collectionStoryMap,
                collectionMap,
                userMap
            )
        }

        val aiCharacterUuid = newMoment.aiCharacterUuid
        if (!aiCharacterUuid.isNullOrEmpty()) {
            // The character comes from the response, not the draft, and stays null if no entry
            // matches the uuid.
            momentFeedItem.aiCharacter = momentResponse.aiCharacters.find { it.uuid == aiCharacterUuid }
        }

        emit(momentFeedItem)
    }

    /**
     * Registering first makes saveState run on later saves; consumeRestoredStateForKey returns the
     * bundle once, and null on a fresh start.
     */
    fun restoreState(savedStateRegistry: SavedStateRegistry) {
        savedStateRegistry.registerSavedStateProvider(PROVIDER_SAVED, this)
        val savedInstanceState = savedStateRegistry.consumeRestoredStateForKey(PROVIDER_SAVED)


        // 已输入内容和已设置的内容
        val storyCompositeString = savedInstanceState?.getString("bundle_story_composite")
        // A restored bundle without this key clears the value taken from the arguments, because
        // saveState leaves the key out only when the field was null.
        if (!storyCompositeString.isNullOrEmpty()) {
            setStoryComposite(JSON.parseObject(storyCompositeString, StoryComposite::class.java))
        } else if (savedInstanceState != null) {
            setStoryComposite(null)
        }

        val aiCharacterString = savedInstanceState?.getString("bundle_ai_character")
        if (!aiCharacterString.isNullOrEmpty()) {
            setAiCharacter(JSON.parseObject(aiCharacterString, AiCharacter::class.java))
        } else if (savedInstanceState != null) {
            setAiCharacter(null)
        }

        val tagString = savedInstanceState?.getString("bundle_tag")
        if (!tagString.isNullOrEmpty()) {
            // Here the key holds the JSON array written by saveState; an empty list is saved as
            // "[]", which is not empty, so setTags clears every tag, including collection tags
            // added in init.
            setTags(JSON.parseArray(tagString, String::class.java))
        }

        val visibilityScopeString = savedInstanceState?.getString(BUNDLE_MOMENT_VISIBILITY_SCOPE)
        if (!visibilityScopeString.isNullOrEmpty()) {
            visibilityScope = visibilityScopeString
        }

        val uploadImagesString = savedInstanceState?.getString(BUNDLE_UPLOAD_IMAGES)
        if (!uploadImagesString.isNullOrEmpty()) {
            // The restored list is used as saved, without the failed-image filter that
            // setUploadImages applies.
            val tempList = JSON.parseArray(uploadImagesString, UploadImageItem::class.java)
            uploadImages.clear()
            uploadImages.addAll(tempList)
        }

        // Assigned even when nothing was restored, so textContent becomes null on a fresh start.
        textContent = savedInstanceState?.getString(BUNDLE_TEXT_CONTENT)
    }

    /**
     * Tags, scope, images and text are always written; story and AI character only when set, and
     * restoreState reads their absence as a request to clear them.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            if (storyComposite != null) {
                putString(BUNDLE_STORY_COMPOSITE, JSON.toJSONString(storyComposite))
            }
            if (aiCharacter != null) {
                putString(BUNDLE_AI_CHARACTER, JSON.toJSONString(aiCharacter))
            }
            putString(BUNDLE_TAG, JSON.toJSONString(tags))
            putString(BUNDLE_MOMENT_VISIBILITY_SCOPE, visibilityScope)
            putString(BUNDLE_UPLOAD_IMAGES, JSON.toJSONString(uploadImages))
            putString(BUNDLE_TEXT_CONTENT, textContent)
        }
    }

    companion object {
        private const val PROVIDER_SAVED = "MomentEditorRepository.provider_saved"

        private const val BUNDLE_STORY_COMPOSITE = "bundle_story_composite"
        private const val BUNDLE_AI_CHARACTER = "bundle_ai_character"
        private const val BUNDLE_TAG = "bundle_tag"
        private const val BUNDLE_CHECK_AI_CHARACTER_SUBMIT = "bundle_check_ai_character_submit"

        // 已输入内容和已设置的内容
        private const val BUNDLE_TEXT_CONTENT = "bundle_text_content"
        private const val BUNDLE_MOMENT_VISIBILITY_SCOPE = "bundle_moment_visibility_scope"
        private const val BUNDLE_UPLOAD_IMAGES = "bundle_upload_images"

        private const val MOMENT_VISIBILITY_SCOPE_ALL = "all"
        private const val MOMENT_VISIBILITY_SCOPE_MILEREX_MEMBERS = "milerex_members"

        /**
         * Builds the bundle the constructor reads; the tag is stored as one raw string, unlike the
         * JSON array saveState writes under the same key.
         */
        fun createArguments(
            tag: String?,
            storyComposite: StoryComposite?,
            aiCharacter: AiCharacter?,
            checkAiCharacterSubmit: Boolean
        ): Bundle {
            return Bundle().apply {
                if (!tag.isNullOrEmpty()) {
                    putString(BUNDLE_TAG, tag)
                }
                if (storyComposite != null) {
                    putString(BUNDLE_STORY_COMPOSITE, JSON.toJSONString(storyComposite))
                }
                if (aiCharacter != null) {
                    putString(BUNDLE_AI_CHARACTER, JSON.toJSONString(aiCharacter))
                }
                putBoolean(BUNDLE_CHECK_AI_CHARACTER_SUBMIT, checkAiCharacterSubmit)
            }
        }
    }
}
