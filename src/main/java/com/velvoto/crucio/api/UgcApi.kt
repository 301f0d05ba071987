/*
 * Wraps the user-generated-content backend (stories, dialogs, collections, co-writers,
 * invitations, contributions and notifications) in one suspend function per endpoint. Each
 * function builds one request from ApiUrl, a path and an optional JSON body or QueryParams, runs
 * it through SkyHttpClient.execute, and wraps the result in an endpoint-specific flow type that
 * the caller collects. No function keeps state between calls, so the only shared input is ApiUrl.
 * Some endpoints come in pairs, such as acquiring and releasing the characters lock or taking a
 * collection offline and back online, but nothing here enforces their order.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2 as JsonBodyBuilder
import unnamed.JsonHolder
import unnamed.QueryParams
import unnamed.RequestFactory
import unnamed.UgcDialogBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.UgcTransactionsResponse
import com.velvoto.crucio.network.api.StoryReplaceAllDialogFlow
import unnamed.createApiCall
import com.velvoto.crucio.network.api.AcquireCharactersLockFlow
import com.velvoto.crucio.network.api.CollectionRelateTagFlow as RelatedTagsFlow
import unnamed.createRequestB
import unnamed.createRequestC

/**
 * Holds no fields. Callers build nothing themselves and only pick the function whose flow type
 * parses the answer they need.
 */
object UgcApi {
    /**
     * dialogsJson goes out unchanged as the POST body, so the caller must already have serialized
     * the dialogs in the server's shape.
     */
    suspend fun addStoryDialog(storyUuid: String, dialogsJson: String): StoryAddDialogFlow {
        val request = createApiCall("/v3/ugc/story/", storyUuid, "/add_dialog", ApiUrl.INSTANCE).request(dialogsJson, "POST")
        return StoryAddDialogFlow(SkyHttpClient.execute(request))
    }

    /**
     * Uses the same path as getAuthorSays and deleteAuthorSays, and only the verb differs; PUT
     * sends the caller's JSON as the whole new author note.
     */
    suspend fun updateAuthorSays(storyUuid: String, json: String): AuthorSaysUpdateFlow {
        val request = createApiCall("/v10/ugc/stories/", storyUuid, "/author_says", ApiUrl.INSTANCE).request(json, "PUT")
        return AuthorSaysUpdateFlow(SkyHttpClient.execute(request))
    }

    suspend fun updateFreeDialogCount(storyUuid: String, freeDialogCount: Int): FreeDialogCountUpdateFlow {
        val builder = ApiUrl.buildUri("/v11/stories/$storyUuid")
        val requestJson = JsonBodyBuilder()
        // The body carries one more than the argument: passing 3 sends {"free_dialog_count": 4}.
        // Values read back through getFreeDialogCount come from the server, not from this
        // argument.
        requestJson.putNumber(freeDialogCount + 1, "free_dialog_count")
        val request = builder.request(requestJson.toString(), "PATCH")
        return FreeDialogCountUpdateFlow(SkyHttpClient.execute(request))
    }

    /**
     * Turns a collection's trial reading on or off (its stories open with the free dialogs that
     * updateFreeDialogCount sets). A PATCH on the collection resource, answered as that one is.
     */
    // Path not in the tree: follows its siblings' convention.
    suspend fun updateCollectionTrial(collectionUuid: String, isTrial: Boolean): FreeDialogCountUpdateFlow {
        val builder = ApiUrl.buildUri("/v11/ugc/collections/$collectionUuid")
        val requestJson = JsonBodyBuilder()
        // The body holds only this flag, so the PATCH leaves the collection's other fields as the
        // request does not name them.
        requestJson.putBoolean("trial_reading", isTrial)
        val request = builder.request(requestJson.toString(), "PATCH")
        return FreeDialogCountUpdateFlow(SkyHttpClient.execute(request))
    }

    /**
     * The dialog to remove is named in the JSON body, not in the path. The mapped flow casts each
     * emitted value, so a value of another type fails with ClassCastException when collected.
     */
    suspend fun removeStoryDialog(storyUuid: String, dialogUuid: String): Flow<UgcTransactionsResponse> {
        val builder = createApiCall("/v3/ugc/story/", storyUuid, "/remove_dialog", ApiUrl.INSTANCE)
        val requestJson = JsonBodyBuilder()
        requestJson.putString("dialog_uuid", dialogUuid)
        val request = builder.request(requestJson.toString(), "POST")
        // Parsed as the current (kotlinx) transactions response, as the other dialog actions are.
        return DialogActionFlow(SkyHttpClient.execute(request)).map { it as UgcTransactionsResponse }
    }

    /**
     * Takes no body or parameters; the path suffix alone names the action. deleteCollection
     * follows the same pattern on a v2 collection path.
     */
    suspend fun deleteStory(storyUuid: String): StoryDeleteFlow {
        val request = createRequestC("/v2/ugc/story/", storyUuid, "/delete", ApiUrl.INSTANCE)
        return StoryDeleteFlow(SkyHttpClient.execute(request))
    }

    suspend fun submitStory(storyUuid: String): StorySubmitFlow {
        val request = createRequestC("/v2/ugc/story/", storyUuid, "/submit", ApiUrl.INSTANCE)
        return StorySubmitFlow(SkyHttpClient.execute(request))
    }

    /**
     * Read side of the author-note endpoints at the same v10 path.
     */
    suspend fun getAuthorSays(storyUuid: String): AuthorSaysFlow {
        val request = createRequestB("/v10/ugc/stories/", storyUuid, "/author_says", ApiUrl.INSTANCE)
        return AuthorSaysFlow(SkyHttpClient.execute(request))
    }

    /**
     * Counterpart of releaseStoryCharactersLock, which uses the same v3 story path with a
     * different suffix.
     */
    suspend fun acquireStoryCharactersLock(storyUuid: String): AcquireCharactersLockFlow {
        val request = createRequestC("/v3/ugc/story/", storyUuid, "/acquire_characters_lock", ApiUrl.INSTANCE)
        return AcquireCharactersLockFlow(SkyHttpClient.execute(request))
    }

    /**
     * Counterpart of reonlineCollection on the same v4 collection path.
     */
    suspend fun offlineCollection(collectionUuid: String): CollectionOfflineFlow {
        val request = createRequestC("/v4/ugc/collection/", collectionUuid, "/offline", ApiUrl.INSTANCE)
        return CollectionOfflineFlow(SkyHttpClient.execute(request))
    }

    suspend fun getStoryReviewProgress(storyUuid: String): StoryReviewProgressFlow {
        val request = createRequestB("/v4/ugc/story/", storyUuid, "/review_progress", ApiUrl.INSTANCE)
        return StoryReviewProgressFlow(SkyHttpClient.execute(request))
    }

    /**
     * Unlike the path-based story calls, the story uuid travels in the POST body as story_uuid.
     * checkSubmitStatus and requestStoryExpediting build their bodies the same way.
     */
    suspend fun checkExpeditingStatus(storyUuid: String): ExpeditingStatusFlow {
        val builder = ApiUrl.buildUri("/v4/ugc/story/check_expediting_status")
        val requestJson = JsonBodyBuilder()
        requestJson.putString("story_uuid", storyUuid)
        val request = builder.request(requestJson.toString(), "POST")
        return ExpeditingStatusFlow(SkyHttpClient.execute(request))
    }

    suspend fun releaseStoryCharactersLock(storyUuid: String): StoryReleaseFlow {
        val request = createRequestC("/v3/ugc/story/", storyUuid, "/release_characters_lock", ApiUrl.INSTANCE)
        return StoryReleaseFlow(SkyHttpClient.execute(request))
    }

    suspend fun quitCowriting(collectionUuid: String): UgcCollectionQuitFlow {
        val request = createRequestC("/v3/ugc/collection/", collectionUuid, "/quit_cowriting", ApiUrl.INSTANCE)
        return UgcCollectionQuitFlow(SkyHttpClient.execute(request))
    }

    /**
     * A null or empty cursor sends no parameters, which asks for the first page. To go on, pass
     * the cursor from the previous page.
     */
    suspend fun getContributeMinePage(cursor: String?): ContributeMinePageFlow {
        val builder = ApiUrl.buildUri("/v8/ugc/contribute/mine")
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.putString("cursor", cursor)
        }
        // Set even when empty, so the request carries an empty QueryParams rather than none at
        // all.
        builder.queryParams = params
        val request = builder.get()
        return ContributeMinePageFlow(SkyHttpClient.execute(request))
    }

    /**
     * Sends the same GET as getStoryDetail; the two differ only in the flow type that parses the
     * response.
     */
    suspend fun getStory(storyUuid: String): UgcStoryNewFlow {
        val request = ApiUrl.buildUri("/v3/ugc/story/$storyUuid").get()
        return UgcStoryNewFlow(SkyHttpClient.execute(request))
    }

    suspend fun getStoryOnlineWriters(storyUuid: String): StoryOnlineWritersFlow {
        val request = createRequestB("/v3/ugc/story/", storyUuid, "/online_writers", ApiUrl.INSTANCE)
        return StoryOnlineWritersFlow(SkyHttpClient.execute(request))
    }

    /**
     * A plain GET on the invitation; acceptInvitation and denyInvitation act on the same uuid with
     * their own suffixes.
     */
    suspend fun getInvitation(invitationUuid: String): InvitationFlow {
        val request = ApiUrl.buildUri("/v4/ugc/invitation/$invitationUuid").get()
        return InvitationFlow(SkyHttpClient.execute(request))
    }

    suspend fun acceptInvitation(invitationUuid: String): InvitationAcceptFlow {
        val request = createRequestC("/v4/ugc/invitation/", invitationUuid, "/accept", ApiUrl.INSTANCE)
        return InvitationAcceptFlow(SkyHttpClient.execute(request))
    }

    /**
     * creation_type is always sent, and gender only when it is non-empty. For example, ("c1", "x",
     * null) or ("c1", "x", "") sends creation_type=x alone.
     */
    suspend fun relateCollectionTags(collectionUuid: String, creationType: String, gender: String?): RelatedTagsFlow {
        val params = QueryParams()
        params.putString("creation_type", creationType)
        if (!gender.isNullOrEmpty()) {
            params.putString("gender", gender)
        }
        val builder = createApiCall("/v5/ugc/collection/", collectionUuid, "/related_tags", ApiUrl.INSTANCE)
        builder.queryParams = params
        val request = builder.get()
        return RelatedTagsFlow(SkyHttpClient.execute(request))
    }

    /**
     * The same update_info endpoint serves updateStoryName and updateStoryBackground. Each sends
     * only its own key, so one call changes one field.
     */
    suspend fun updateStoryAiDesc(storyUuid: String, aiDesc: String): StoryAiDescUpdateFlow {
        val builder = createApiCall("/v3/ugc/story/", storyUuid, "/update_info", ApiUrl.INSTANCE)
        val requestJson = JsonBodyBuilder()
        requestJson.putString("ai_desc", aiDesc)
        val request = builder.request(requestJson.toString(), "POST")
        return StoryAiDescUpdateFlow(SkyHttpClient.execute(request))
    }

    /**
     * Sends the same POST as createStory2; the two return different flow types for the response.
     */
    suspend fun createStory(story: String): UgcStoryNewFlow {
        val request = ApiUrl.buildUri("/v3/ugc/story/new").request(story, "POST")
        return UgcStoryNewFlow(SkyHttpClient.execute(request))
    }

    suspend fun checkSubmitStatus(storyUuid: String): StoryCheckSubmitStatusFlow {
        val builder = ApiUrl.buildUri("/v4/ugc/story/check_submit_status")
        val requestJson = JsonBodyBuilder()
        requestJson.putString("story_uuid", storyUuid)
        val request = builder.request(requestJson.toString(), "POST")
        return StoryCheckSubmitStatusFlow(SkyHttpClient.execute(request))
    }

    /**
     * When dialogs is null, the body is the builder with no dialogs key at all. When the list is
     * empty, dialogs is sent as an empty JSON array.
     */
    suspend fun replaceAllStoryDialogs(storyUuid: String, dialogs: List<UgcDialogBean>?): StoryReplaceAllDialogFlow {
        val builder = createApiCall("/v3/ugc/story/", storyUuid, "/update_dialogs", ApiUrl.INSTANCE)
        val requestJson = JsonBodyBuilder()
        if (dialogs != null) {
            // The JsonHolder.json configuration decides how each UgcDialogBean becomes JSON,
            // including field names.
            val json = JsonHolder.json
            requestJson.put("dialogs", json.encodeToJsonElement(dialogs))
        }
        val request = builder.request(requestJson.toString(), "POST")
        return StoryReplaceAllDialogFlow(SkyHttpClient.execute(request))
    }

    suspend fun getStoryDetail(storyUuid: String): UgcStory2Flow {
        val request = ApiUrl.buildUri("/v3/ugc/story/$storyUuid").get()
        return UgcStory2Flow(SkyHttpClient.execute(request))
    }

    suspend fun updateDialog(storyUuid: String, dialogJson: String): StoryUpdateDialogFlow {
        val request = createApiCall("/v3/ugc/story/", storyUuid, "/update_dialog", ApiUrl.INSTANCE).request(dialogJson, "POST")
        return StoryUpdateDialogFlow(SkyHttpClient.execute(request))
    }

    /**
     * A read with no body; its answer is parsed by StoryMetaFlow.
     */
    suspend fun getStoryMeta(storyUuid: String): StoryMetaFlow {
        val request = createRequestB("/v5/ugc/story/", storyUuid, "/meta", ApiUrl.INSTANCE)
        return StoryMetaFlow(SkyHttpClient.execute(request))
    }

    /**
     * A plain GET that fetches the contribution named by contributeUuid, whatever the function
     * name suggests.
     */
    suspend fun contribute(contributeUuid: String): ContributeFlow {
        val request = ApiUrl.buildUri("/v8/ugc/contribute/$contributeUuid").get()
        return ContributeFlow(SkyHttpClient.execute(request))
    }

    suspend fun getCharactersLimit(ugcStoryUuid: String?): CharactersLimitFlow {
        // No query parameters at all when no story is given
        var params: QueryParams? = null
        if (!ugcStoryUuid.isNullOrEmpty()) {
            params = QueryParams().apply { putString("ugc_story_uuid", ugcStoryUuid) }
        }
        val builder = ApiUrl.buildUri("/v10/user/ugc_stories/characters_limit")
        // Null here means no query parameters at all. The other paged calls assign a QueryParams
        // that may be empty.
        builder.queryParams = params
        val request = builder.get()
        return CharactersLimitFlow(SkyHttpClient.execute(request))
    }

    /**
     * The user to remove goes in the body as remove_user_uuid, and the collection goes in the
     * path.
     */
    suspend fun removeWriter(collectionUuid: String, removeUserUuid: String): RemoveWriterFlow {
        val builder = createApiCall("/v3/ugc/collection/", collectionUuid, "/remove_writer", ApiUrl.INSTANCE)
        val requestJson = JsonBodyBuilder()
        requestJson.putString("remove_user_uuid", removeUserUuid)
        val request = builder.request(requestJson.toString(), "POST")
        return RemoveWriterFlow(SkyHttpClient.execute(request))
    }

    /**
     * Works on a v10 collection path with no body, unlike the v2 and v4 collection actions.
     */
    suspend fun submitCollection(collectionUuid: String): UgcCollectionSubmitFlow {
        val request = createRequestC("/v10/ugc/collection/", collectionUuid, "/submit", ApiUrl.INSTANCE)
        return UgcCollectionSubmitFlow(SkyHttpClient.execute(request))
    }

    suspend fun getFreeDialogCount(storyUuid: String): FreeDialogCountFlow {
        // Reads the count from the v11 story resource that updateFreeDialogCount patches.
        val request = createRequestB("/v11/stories/", storyUuid, "/free_dialog_count", ApiUrl.INSTANCE)
        return FreeDialogCountFlow(SkyHttpClient.execute(request))
    }

    /**
     * cursor is added only when non-empty, so a null or empty cursor fetches the first page of
     * co-writers.
     */
    suspend fun getCoWriters(collectionUuid: String, cursor: String?, ): WritersFlow {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.putString("cursor", cursor)
        }
        val builder = createApiCall("/v11/ugc/collections/", collectionUuid, "/writers", ApiUrl.INSTANCE)
        builder.queryParams = params
        val request = builder.get()
        return WritersFlow(SkyHttpClient.execute(request))
    }

    suspend fun denyInvitation(invitationUuid: String): InvitationDenyFlow {
        val request = createRequestC("/v4/ugc/invitation/", invitationUuid, "/deny", ApiUrl.INSTANCE)
        return InvitationDenyFlow(SkyHttpClient.execute(request))
    }

    /**
     * The caller supplies the full JSON. The toggle helpers below wrap a single key as
     * {"collection": {key: value}} and pass it through here.
     */
    suspend fun updateCollection(collectionUuid: String, json: String): CollectionUpdateFlow {
        val request = createApiCall("/v4/ugc/collection/", collectionUuid, "/update", ApiUrl.INSTANCE).request(json, "POST")
        return CollectionUpdateFlow(SkyHttpClient.execute(request))
    }

    suspend fun updateStoryName(storyUuid: String, name: String): StoryNameUpdateInfoFlow {
        val builder = createApiCall("/v3/ugc/story/", storyUuid, "/update_info", ApiUrl.INSTANCE)
        val requestJson = JsonBodyBuilder()
        requestJson.putString("story_name", name)
        val request = builder.request(requestJson.toString(), "POST")
        return StoryNameUpdateInfoFlow(SkyHttpClient.execute(request))
    }

    suspend fun updateStoryEasterEgg(storyUuid: String, isEasterEgg: Boolean): StoryUpdateEasterEggFlow {
        // A PUT on the story resource itself whose body holds only is_easter_egg.
        val builder = ApiUrl.buildUri("/v11/ugc/stories/$storyUuid")
        val requestJson = JsonBodyBuilder()
        requestJson.putBoolean("is_easter_egg", isEasterEgg)
        val request = builder.request(requestJson.toString(), "PUT")
        return StoryUpdateEasterEggFlow(SkyHttpClient.execute(request))
    }

    suspend fun getNotifyPage(type: String, cursor: String?): UgcNotifyPageFlow {
        val params = QueryParams()
        // type is always sent, even if empty, while cursor is dropped when null or empty.
        params.putString("type", type)
        if (!cursor.isNullOrEmpty()) {
            params.putString("cursor", cursor)
        }
        val builder = ApiUrl.buildUri("/v6/notify/list")
        builder.queryParams = params
        val request = builder.get()
        return UgcNotifyPageFlow(SkyHttpClient.execute(request))
    }

    suspend fun getUgcCollectionPage(collectionUuid: String, isHighToLow: Boolean, count: Int, cursor: String?): UgcCollectionPageFlow {
        val params = QueryParams()
        // The boolean becomes 1 or 0. For example, (uuid, true, -1, null) sends only reverse=1,
        // and (uuid, false, 0, "c") sends reverse=0, count=0 and cursor=c.
        params.putInt("reverse", if (isHighToLow) 1 else 0)
        // A negative count leaves the page size to the server
        if (count >= 0) {
            params.putInt("count", count)
        }
        if (!cursor.isNullOrEmpty()) {
            params.putString("cursor", cursor)
        }
        val builder = ApiUrl.buildUri("/v5/ugc/collection/$collectionUuid")
        builder.queryParams = params
        val request = builder.get()
        return UgcCollectionPageFlow(SkyHttpClient.execute(request))
    }

    suspend fun getStoryWriters(storyUuid: String): StoryWritersFlow {
        val request = createRequestB("/v3/ugc/story/", storyUuid, "/writers", ApiUrl.INSTANCE)
        return StoryWritersFlow(SkyHttpClient.execute(request))
    }

    /**
     * An empty string is treated like null, so both send background_image_uuid as JSON null and
     * never as "".
     */
    suspend fun updateStoryBackground(storyUuid: String, backgroundImageUuid: String?): StoryBackgroundUpdateInfoFlow {
        val builder = createApiCall("/v3/ugc/story/", storyUuid, "/update_info", ApiUrl.INSTANCE)
        val requestJson = JsonBodyBuilder()
        // An explicit JSON null clears the background
        if (backgroundImageUuid.isNullOrEmpty()) {
            requestJson.put("background_image_uuid", JsonNull)
        } else {
            requestJson.putString("background_image_uuid", backgroundImageUuid)
        }
        val request = builder.request(requestJson.toString(), "POST")
        return StoryBackgroundUpdateInfoFlow(SkyHttpClient.execute(request))
    }

    suspend fun inviteWriter(collectionUuid: String, invitedUserUuid: String): InviteWriterFlow {
        // The collection goes in the path, and the invitee goes in the body under
        // invite_user_uuid.
        val builder = createApiCall("/v3/ugc/collection/", collectionUuid, "/invite_writer", ApiUrl.INSTANCE)
        val requestJson = JsonBodyBuilder()
        requestJson.putString("invite_user_uuid", invitedUserUuid)
        val request = builder.request(requestJson.toString(), "POST")
        return InviteWriterFlow(SkyHttpClient.execute(request))
    }

    suspend fun reonlineCollection(collectionUuid: String): CollectionReOnlineFlow {
        // Counterpart of offlineCollection, using the same v4 collection prefix.
        val request = createRequestC("/v4/ugc/collection/", collectionUuid, "/reonline", ApiUrl.INSTANCE)
        return CollectionReOnlineFlow(SkyHttpClient.execute(request))
    }

    suspend fun getCollectionMinePage(cursor: String?, count: Int?): CollectionMinePageFlow {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.putString("cursor", cursor)
        }
        // Only a null count is left out. A count of 0 is sent as count=0, unlike
        // getUgcCollectionPage, which drops negative counts.
        if (count != null) {
            params.putInt("count", count)
        }
        val builder = ApiUrl.buildUri("/v2/ugc/collection/mine")
        builder.queryParams = params
        val request = builder.get()
        return CollectionMinePageFlow(SkyHttpClient.execute(request))
    }

    suspend fun requestStoryExpediting(storyUuid: String): ExpeditingRequestFlow {
        // Carries the uuid in the body, as checkExpeditingStatus does, but posts to
        // request_expediting instead.
        val builder = ApiUrl.buildUri("/v4/ugc/story/request_expediting")
        val requestJson = JsonBodyBuilder()
        requestJson.putString("story_uuid", storyUuid)
        val request = builder.request(requestJson.toString(), "POST")
        return ExpeditingRequestFlow(SkyHttpClient.execute(request))
    }

    suspend fun deleteAuthorSays(storyUuid: String): AuthorSaysDeleteFlow {
        // Passes a null body, so the DELETE carries only the path.
        val request = createApiCall("/v10/ugc/stories/", storyUuid, "/author_says", ApiUrl.INSTANCE).request(null, "DELETE")
        return AuthorSaysDeleteFlow(SkyHttpClient.execute(request))
    }

    suspend fun deleteCollection(collectionUuid: String): CollectionDeleteFlow {
        val request = createRequestC("/v2/ugc/collection/", collectionUuid, "/delete", ApiUrl.INSTANCE)
        return CollectionDeleteFlow(SkyHttpClient.execute(request))
    }

    suspend fun updateCollectionAllowChoice(collectionUuid: String, contributeType: Int): CollectionAllowChoiceFlow {
        // Despite the name, this is a GET. contribute_type travels as an integer query parameter
        // and the collection uuid as the last path segment.
        val builder = ApiUrl.buildUri("/v8/ugc/contribute/collection/allow_choice/$collectionUuid")
        val params = QueryParams()
        params.putInt("contribute_type", contributeType)
        builder.queryParams = params
        val request = builder.get()
        return CollectionAllowChoiceFlow(SkyHttpClient.execute(request))
    }

    @JvmStatic
    suspend fun createContribute(contributeJson: String): ContributeCreateFlow {
        val request = ApiUrl.buildUri("/v11/ugc/contribute/create").request(contributeJson, "POST")
        return ContributeCreateFlow(SkyHttpClient.execute(request))
    }

    suspend fun createStory2(story: String): StoryNewMapFlow {
        val request = ApiUrl.buildUri("/v3/ugc/story/new").request(story, "POST")
        return StoryNewMapFlow(SkyHttpClient.execute(request))
    }

    suspend fun updateCollectionToBeContinued(collectionUuid: String, toBeContinued: Boolean): CollectionUpdateFlow {
        // (uuid, true) sends {"collection": {"to_be_continued": true}} through updateCollection,
        // so the response flow type is the same as for a full update.
        return updateCollection(collectionUuid, buildJsonObject {
            putJsonObject("collection") { put("to_be_continued", toBeContinued) }
        }.toString())
    }

    suspend fun updateCollectionAutoProfitLock(collectionUuid: String, autoProfitLock: Boolean): CollectionUpdateFlow {
        // Builds the same wrapper with only enable_auto_profit_lock; for example, false sends
        // {"collection": {"enable_auto_profit_lock": false}}.
        return updateCollection(collectionUuid, buildJsonObject {
            putJsonObject("collection") { put("enable_auto_profit_lock", autoProfitLock) }
        }.toString())
    }

    /**
     * The same wrapper shape as updateCollectionAutoProfitLock, with only enable_special_unlock set
     * (GUESS key, after enable_auto_profit_lock).
     */
    suspend fun updateCollectionSpecialUnlock(collectionUuid: String, specialUnlock: Boolean): CollectionUpdateFlow {
        return updateCollection(collectionUuid, buildJsonObject {
            putJsonObject("collection") { put("enable_special_unlock", specialUnlock) }
        }.toString())
    }

    suspend fun updateStoryCharacters(storyUuid: String, json: String): StoryUpdateCharactersFlow {
        // The caller's JSON goes out as-is to the update_characters suffix of the v3 story path,
        // the same prefix as the characters lock calls.
        val request = createApiCall("/v3/ugc/story/", storyUuid, "/update_characters", ApiUrl.INSTANCE).request(json, "POST")
        return StoryUpdateCharactersFlow(SkyHttpClient.execute(request))
    }
}
