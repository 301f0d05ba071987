/*
 * Holds the moment editor's draft (text, tags, visibility, uploaded images and an optional shared
 * story or AI character), seeds it from the launch Bundle and writes it back out through
 * saveState. Tags start with the bundle's tag, followed by the shared story's collection tags, and
 * setTags replaces them all. newMomentRequest sends the draft to MomentApi.new and rebuilds the
 * created moment as a feed entry from the response's uuid-keyed lists.
 */
package com.velvoto.crucio.feature.moment.publish.editor

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AiCharacter
import unnamed.JsonConfig
import unnamed.MomentFeedItem
import unnamed.StoryComposite

class MomentEditorRepository(bundle: Bundle?) : SavedStateRegistry.SavedStateProvider {

    var textContent: String? = null

    val tags = arrayListOf<String>()
    /**
     * While this is true and aiCharacter is null, SubmitClickListener shows a dialog instead of
     * submitting.
     */
    val checkAiCharacterSubmit = bundle?.getBoolean("bundle_check_ai_character_submit") ?: false
    /** Launched as a shortcut: the editor's title then reads "发广场动态" instead of "发动态". */
    val isShortcut = bundle?.getBoolean("bundle_shortcut") ?: false

    /**
     * Saved under bundle_moment_visibility_scope and sent unchanged with the request.
     */
    var visibilityScope: String = "all"

    // 已上传的图片
    val uploadImages = arrayListOf<UploadImageBean>()
    // 分享剧本
    var storyComposite: StoryComposite? = runCatching {
        // runCatching turns malformed JSON into null instead of failing construction; a missing or
        // empty string also gives null.
        val json = bundle?.getString("bundle_story_composite")
        if (!json.isNullOrEmpty()) {
            JsonConfig.json.decodeFromString<StoryComposite>(json)
        } else {
            null
        }
    }.getOrNull()
    // 分享角色
    var aiCharacter: AiCharacter? = runCatching {
        val json = bundle?.getString("bundle_ai_character")
        if (!json.isNullOrEmpty()) {
            JsonConfig.json.decodeFromString<AiCharacter>(json)
        } else {
            null
        }
    }.getOrNull()

    /**
     * Runs after the property initializers above, so storyComposite is already decoded here;
     * bundle tag "a" with story tags ["b","c"] gives ["a","b","c"].
     */
    init {
        val tag = bundle?.getString("bundle_tag")
        if (!tag.isNullOrEmpty()) {
            tags.clear()
            tags.add(tag)
        }
        val storyTags = storyComposite?.collection?.tagNames
        if (!storyTags.isNullOrEmpty()) {
            tags.addAll(storyTags)
        }
    }

    /**
     * Null or empty input leaves tags empty; otherwise tags becomes the given entries in order.
     */
    fun setTags(tags: List<String>?) {
        if (this.tags.isNotEmpty()) {
            this.tags.clear()
        }
        if (tags.isNullOrEmpty()) {
            return
        }
        this.tags.addAll(tags)
    }

    override fun saveState(): Bundle {
        return Bundle().apply {
            storyComposite?.let {
                putString("bundle_story_composite", JsonConfig.json.encodeToString(it))
            }
            aiCharacter?.let {
                putString("bundle_ai_character", JsonConfig.json.encodeToString(it))
            }
            putString("bundle_tag", JsonConfig.json.encodeToString(tags))
            putString("bundle_moment_visibility_scope", visibilityScope)

            putString("bundle_upload_images", JsonConfig.json.encodeToString(uploadImages))
            putString("bundle_text_content", textContent)
        }
    }

    /**
     * Cold flow: nothing is sent until it is collected, and each collection posts a new moment;
     * single() fails unless the API flow emits exactly one response.
     */
    internal fun newMomentRequest(): Flow<MomentFeedItem.MomentEntry> = flow {
        val story = storyComposite?.story
        // Upload entries whose image is null are dropped before sending.
        val momentNewResponse = MomentApi.new(
            textContent,
            tags,
            story ?.uuid,
            aiCharacter ?.uuid,
            ArrayList(uploadImages.mapNotNull(UploadImageBean::image)),
            visibilityScope
        ).single()

        val moment = requireNotNull(momentNewResponse.moments.find { it.uuid == momentNewResponse.newMomentUuid })

        val xStoryMaps = momentNewResponse.xStories.associateBy { it.uuid }
        val collectionMaps = momentNewResponse.collections.associateBy { it.uuid }
        val storyMaps = momentNewResponse.stories.associateBy { it.uuid }
        val userMaps = momentNewResponse.users.associateBy { it.uuid }

        val sender = requireNotNull(userMaps[moment.authorUuid])
        // A null or empty storyUuid yields no story composite.
        val relateStoryComposite = moment.storyUuid ?.takeIf { it.isNotEmpty() } ?.let { storyUuid ->
            StoryComposite.fromMaps(storyUuid, storyMaps, xStoryMaps, collectionMaps, userMaps)
        }

        // Stays null when no listed character matches the moment's aiCharacterUuid.
        val relateAiCharacter = momentNewResponse.aiCharacters.find { it.uuid == moment.aiCharacterUuid }

        emit(
            MomentFeedItem.MomentEntry(
                moment,
                sender,
                relateStoryComposite ,
                relateAiCharacter
            )
        )
    }

    companion object
}
