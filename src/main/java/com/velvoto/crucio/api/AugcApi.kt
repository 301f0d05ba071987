/*
 * Collects the HTTP calls for AI-interactive stories, their characters and sketches, and the
 * collections that hold them. Each method builds a path under the v13 UGC API with ApiUrl.builder,
 * picks the HTTP verb, and for writes turns a JsonBody into a string for the request body. The
 * suspending SkyHttpClient.execute runs the request, and its raw result goes straight into a
 * per-endpoint wrapper type, so no parsing happens here. The object has no fields and shares no
 * state, so the calls can be made in any order.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import kotlinx.serialization.json.encodeToJsonElement
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2 as JsonBody
import unnamed.QueryParams

object AugcApi {
    /**
     * The uuid is placed in the path as given, with no escaping, so callers must pass a value that
     * is already a valid path segment.
     */
    suspend fun story(storyUuid: String) = StoryFlow(
        SkyHttpClient.execute(ApiUrl.builder("/v13/ugc/stories/ai-interactive/$storyUuid").get())
    )

    suspend fun draftSketchStyles() = DraftStylesMappingFlow(
        SkyHttpClient.execute(ApiUrl.builder("/v13/ugc/stories/ai-interactive/character-sketch-style-infos").get())
    )

    suspend fun generationEstimation() = GenerationEstimationFlow(
        SkyHttpClient.execute(
            ApiUrl.builder("/v13/ugc/stories/ai-interactive/status/generation-estimation").get()
        )
    )

    suspend fun characters(storyUuid: String) = CharactersMapFlow(
        SkyHttpClient.execute(ApiUrl.builder("/v13/ugc/stories/ai-interactive/$storyUuid/characters").get())
    )

    suspend fun draftSketches(storyUuid: String, characterUuid: String) = DraftSketchesFlow(
        SkyHttpClient.execute(
            ApiUrl.builder(
                "/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/draft-sketches"
            ).get()
        )
    )

    suspend fun newDraftSketch(
        storyUuid: String,
        characterUuid: String,
        prompt: String,
        style: String
    ): NewDraftSketchFlow {
        // Both keys are always written, even when prompt or style is empty.
        val body = JsonBody().apply {
            putString("prompt", prompt)
            putString("style", style)
        }
        // toString gives the JSON text that is sent as the POST body.
        val request = ApiUrl.builder(
            "/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/draft-sketches"
        ).request(body.toString(), "POST")
        return NewDraftSketchFlow(SkyHttpClient.execute(request))
    }

    /**
     * This is a POST with no body, built with post() rather than request(...) as in
     * newDraftSketch.
     */
    suspend fun newDraftSketchPreflight(storyUuid: String, characterUuid: String) = NewDraftSketchPreflightMapFlow(
        SkyHttpClient.execute(
            ApiUrl.builder(
                "/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/draft-sketches/preflight"
            ).post()
        )
    )

    /**
     * The caller builds the body, so this method decides nothing about which character fields
     * change.
     */
    suspend fun patchCharacter(
        storyUuid: String,
        characterUuid: String,
        params: JsonBody
    ): CharacterPatchFlow {
        val request = ApiUrl.builder(
            "/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid"
        ).request(params.toString(), "PATCH")
        return CharacterPatchFlow(SkyHttpClient.execute(request))
    }

    suspend fun updateCharacterVoice(
        storyUuid: String,
        characterUuid: String,
        voiceUuid: String
    ): CharacterVoiceFlow {
        // Same PATCH path as patchCharacter, but the body holds only the ai_tts_voice_uuid key.
        val body = JsonBody().apply {
            putString("ai_tts_voice_uuid", voiceUuid)
        }
        val request = ApiUrl.builder(
            "/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid"
        ).request(body.toString(), "PATCH")
        return CharacterVoiceFlow(SkyHttpClient.execute(request))
    }

    suspend fun collectionDelete(collectionUuid: String) = CollectionDeleteFlow(
        SkyHttpClient.execute(
            ApiUrl.builder("/v13/ugc/collections/ai-interactive/$collectionUuid").delete()
        )
    )

    /**
     * Offline and re-online differ only in the last path segment, and both are bodiless POSTs on
     * the same collection path.
     */
    suspend fun collectionOffline(collectionUuid: String) = CollectionOfflineFlow(
        SkyHttpClient.execute(
            ApiUrl.builder("/v13/ugc/collections/ai-interactive/$collectionUuid/offline").post()
        )
    )

    suspend fun collectionReOnline(collectionUuid: String) = CollectionReOnlineFlow(
        SkyHttpClient.execute(
            ApiUrl.builder("/v13/ugc/collections/ai-interactive/$collectionUuid/reonline").post()
        )
    )

    suspend fun videoSketchPreflight() = VideoSketchPreflightFlow(
        SkyHttpClient.execute(
            ApiUrl.builder("/v13/ugc/stories/ai-interactive/character-portrait-video/preflight").get()
        )
    )

    suspend fun collectionPage(
        collectionUuid: String,
        reversed: Boolean,
        count: Int,
        cursor: String?
    ): AugcCollectionPageFlow {
        val query = QueryParams().apply {
            // reversed is always sent, as the literal string "true" or "false".
            addStringParam("reversed", if (reversed) "true" else "false")
            // a negative count is not sent
            if (count >= 0) {
                addIntParam("count", count)
            }
            // A null or empty cursor is left out. For example, reversed=false, count=20 and
            // cursor="" produce only reversed and count.
            cursor?.takeIf { it.isNotEmpty() }?.let {
                addStringParam("cursor", it)
            }
        }
        // The query is set on the builder before get() so that it is part of the request.
        val request = ApiUrl.builder("/v13/ugc/collections/ai-interactive/$collectionUuid").apply {
            this.query = query
        }.get()
        return AugcCollectionPageFlow(SkyHttpClient.execute(request))
    }

    /**
     * The body is passed as null with an explicit "POST", where other bodiless posts in this
     * object use post().
     */
    suspend fun createPreflight(collectionUuid: String) = PreflightMappingFlow(
        SkyHttpClient.execute(
            ApiUrl.builder(
                "/v13/ugc/collections/$collectionUuid/create-ai-interactive-story-preflight"
            ).request(null, "POST")
        )
    )

    suspend fun createStory(
        collectionUuid: String,
        sketchCharacterUuids: LinkedHashSet<String>,
        sketchStyle: String?
    ): CreateStoryFlow {
        val body = JsonBody().apply {
            // toList keeps the set's insertion order, and the set has already dropped duplicates.
            // Adding "a", "b", "a" gives the JSON array ["a","b"], and an empty set gives [].
            put("sketch_character_uuids", JsonHolder.json.encodeToJsonElement(sketchCharacterUuids.toList()))
            // A null or empty style is left out of the body rather than sent as an empty string.
            sketchStyle?.takeIf { it.isNotEmpty() }?.let {
                putString("sketch_style", it)
            }
        }
        val request = ApiUrl.builder("/v13/ugc/collections/$collectionUuid/create-ai-interactive-story")
            .request(body.toString(), "POST")
        return CreateStoryFlow(SkyHttpClient.execute(request))
    }

    suspend fun createBillPreview(
        collectionUuid: String,
        sketchCharacterUuids: LinkedHashSet<String>
    ): BillPreviewFlow {
        // The ids are encoded the same way as in createStory, but no sketch_style is sent.
        val body = JsonBody().apply {
            put("sketch_character_uuids", JsonHolder.json.encodeToJsonElement(sketchCharacterUuids.toList()))
        }
        val request = ApiUrl.builder(
            "/v13/ugc/collections/$collectionUuid/create-ai-interactive-story-bill-preview"
        ).request(body.toString(), "POST")
        return BillPreviewFlow(SkyHttpClient.execute(request))
    }

    /**
     * Uses the same story and character path as the draft-sketch calls, ending in /sketch, with
     * DELETE.
     */
    suspend fun deleteCharacterSketch(storyUuid: String, characterUuid: String) = MappedFlow14(
        SkyHttpClient.execute(
            ApiUrl.builder(
                "/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/sketch"
            ).delete()
        )
    )

    /**
     * A bodiless POST on the story's /release path.
     */
    suspend fun storyRelease(storyUuid: String) = AugcStoryReleaseFlow(
        SkyHttpClient.execute(
            ApiUrl.builder("/v13/ugc/stories/ai-interactive/$storyUuid/release").post()
        )
    )

    /**
     * A plain GET with no parameters.
     */
    suspend fun candidateCollections() = CandidateCollectionsFlow(
        SkyHttpClient.execute(
            ApiUrl.builder("/v13/ugc/collections/ai-interactive/candidate-collections").get()
        )
    )
}
