/*
 * Wraps the UGC story, collection, contribution, invitation and notification endpoints as suspend
 * functions that each return a Flow. Most functions build a request with ApiUrl.buildUrl and a
 * versioned path. GET calls carry query values in RequestParams, while POST, PUT, PATCH and DELETE
 * calls carry a JSON body, either built with JsonRequestParams or passed in by the caller. The
 * request goes to SkyHttp.execute, and each emitted response is mapped to Unit or parsed by
 * ResponseParser into a model class. The object has no fields, so calls share no client-side
 * state, and the only delegation is through the overloaded collection page call and
 * collectionUpdate.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import http.RequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import app.model.ugc.BalanceDialogInfo
import app.model.ugc.ChoicePermission
import app.model.ugc.CollectionUserResponse
import app.model.ugc.ExpediteInfo
import app.model.ugc.ExpediteProgress
import app.model.ugc.ImageTextItem
import unnamed.UgcInvitationStatusResponse as InvitationActionResponse
import unnamed.UgcInvitationResponse as InvitationResponse
import unnamed.UgcOnlineWritersResponse as OnlineWriterList
import app.model.ugc.RelatedTagList
import app.model.ugc.SvipLimitInfo
import app.model.ugc.TransactionList
import app.model.ugc.UgcBundle
import app.model.ugc.UgcCollectionContribute
import app.model.ugc.UgcCollectionEditResult
import app.model.ugc.UgcCollectionListResponse
import app.model.ugc.UgcContributeResponse
import app.model.ugc.UgcIdentity
import app.model.ugc.UgcStory
import app.model.ugc.UgcSubmitResult
import app.model.ugc.UgcSyncResponse
import app.model.ugc.UserList
import unnamed.NotifyPageResponse as ContentResponse
import unnamed.ApiResponse

object UgcApi {

    @JvmStatic
    suspend fun contributeCreate(requestJson: String): Flow<Unit> {
        val request = ApiUrl.buildUrl("/v11/ugc/contribute/create").postJson(requestJson)
        return SkyHttp.execute(request).map { }
    }

    suspend fun removeWriter(collectionUuid: String, userUuid: String): Flow<Unit> {
        // Sends the body {"remove_user_uuid": userUuid}. The collection is identified only by the
        // path, and the user to remove only by the body.
        val body = JsonRequestParams().apply { put("remove_user_uuid", userUuid) }.toJSONString()
        val request = ApiUrl.buildUrl("/v3/ugc/collection/${collectionUuid}/remove_writer")
            .postJson(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun story(storyUuid: String): Flow<UgcSyncResponse> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}").buildGet()
        // Shares the UgcSyncResponse result type with storyMeta and storyNew, which use different
        // paths and versions.
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcSyncResponse::class.java) }
    }

    suspend fun storyAcquireCharactersLock(storyUuid: String): Flow<UgcStory> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/acquire_characters_lock").buildPost()
        // Parses in two steps: first into a generic fastjson JSONObject, then toJavaObject
        // converts it to UgcStory. The other typed calls here parse straight to their target
        // class.
        return SkyHttp.execute(request)
            .map { ResponseParser.parse(it, com.alibaba.fastjson.JSONObject::class.java) }
            .map { it.toJavaObject(UgcStory::class.java) }
    }

    suspend fun storyAddDialog(storyUuid: String, requestJson: String): Flow<TransactionList> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/add_dialog").postJson(requestJson)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    suspend fun storyAiDescUpdateInfo(storyUuid: String, aiDesc: String): Flow<Unit> {
        // Three functions post to the same update_info path, each sending a single key: ai_desc
        // here, background_image_uuid and story_name in the others.
        val body = JsonRequestParams().apply { put("ai_desc", aiDesc) }.toJSONString()
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/update_info")
            .postJson(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun storyBackgroundUpdateInfo(storyUuid: String, backgroundImageUuid: String?): Flow<Unit> {
        val body = JsonRequestParams().apply {
            // A null or empty uuid is sent as an explicit JSON null, not by leaving the key out.
            // For example, "" produces {"background_image_uuid": null}.
            if (backgroundImageUuid.isNullOrEmpty()) {
                putNull("background_image_uuid")
            } else {
                put("background_image_uuid", backgroundImageUuid)
            }
        }.toJSONString()
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/update_info")
            .postJson(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun storyCheckExpeditingStatus(storyUuid: String): Flow<BalanceDialogInfo> {
        // Unlike the path-based story calls, this v4 endpoint takes the story uuid as the body
        // field story_uuid. storyCheckSubmitStatus and storyRequestExpediting do the same.
        val body = JsonRequestParams().apply { put("story_uuid", storyUuid) }.toJSONString()
        val request = ApiUrl.buildUrl("/v4/ugc/story/check_expediting_status")
            .postJson(body)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, BalanceDialogInfo::class.java) }
    }

    suspend fun storyCheckSubmitStatus(storyUuid: String): Flow<ApiResponse<ExpediteInfo>> {
        val body = JsonRequestParams().apply { put("story_uuid", storyUuid) }.toJSONString()
        val request = ApiUrl.buildUrl("/v4/ugc/story/check_submit_status")
            .postJson(body)
        // parseApiResponse keeps the response wrapped as ApiResponse<ExpediteInfo> rather than
        // returning the bare model as parse does.
        return SkyHttp.execute(request).map { ResponseParser.parseApiResponse(it, ExpediteInfo::class.java) }
    }

    suspend fun storyDelete(storyUuid: String): Flow<Unit> {
        // Posts with no body. The story to delete is named only in the v2 path.
        val request = ApiUrl.buildUrl("/v2/ugc/story/${storyUuid}/delete").buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun storyMeta(storyUuid: String): Flow<UgcSyncResponse> {
        val request = ApiUrl.buildUrl("/v5/ugc/story/${storyUuid}/meta").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcSyncResponse::class.java) }
    }

    suspend fun storyNameUpdateInfo(storyUuid: String, storyName: String): Flow<Unit> {
        val body = JsonRequestParams().apply { put("story_name", storyName) }.toJSONString()
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/update_info")
            .postJson(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun storyNew(requestJson: String): Flow<UgcSyncResponse> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/new").postJson(requestJson)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcSyncResponse::class.java) }
    }

    suspend fun storyOnlineWriters(storyUuid: String): Flow<OnlineWriterList> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/online_writers").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, OnlineWriterList::class.java) }
    }

    suspend fun storyReleaseCharactersLock(storyUuid: String): Flow<Unit> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/release_characters_lock").buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun storyRemoveDialog(storyUuid: String, dialogUuid: String): Flow<TransactionList> {
        // Sends {"dialog_uuid": dialogUuid}. The parsed TransactionList is the same result type
        // that the add, update and replace dialog calls return.
        val body = JsonRequestParams().apply { put("dialog_uuid", dialogUuid) }.toJSONString()
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/remove_dialog")
            .postJson(body)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    suspend fun storyReplaceAllDialog(storyUuid: String, dialogList: List<UgcIdentity>): Flow<TransactionList> {
        // The list is put into the body under "dialogs" as given. How each UgcIdentity turns into
        // JSON is decided by JsonRequestParams.toJSONString.
        val body = JsonRequestParams().apply { put("dialogs", dialogList) }.toJSONString()
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/update_dialogs")
            .postJson(body)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    suspend fun storyRequestExpediting(storyUuid: String): Flow<Unit> {
        val body = JsonRequestParams().apply { put("story_uuid", storyUuid) }.toJSONString()
        val request = ApiUrl.buildUrl("/v4/ugc/story/request_expediting")
            .postJson(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun storyRetainedDialog(storyUuid: String, dialogUuid: String): Flow<TransactionList> {
        // Builds a DELETE request that still carries a JSON body, naming the dialog under
        // retained_to_dialog_uuid. It targets the /v13/ai stories path rather than the v3 story
        // path used by storyRemoveDialog.
        val body = JsonRequestParams().apply { put("retained_to_dialog_uuid", dialogUuid) }.toJSONString()
        val request = ApiUrl.buildUrl("/v13/ai/ugc/stories/${storyUuid}/dialogs")
            .deleteWithBody(body)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    suspend fun storyReviewProgress(storyUuid: String): Flow<ExpediteProgress> {
        val request = ApiUrl.buildUrl("/v4/ugc/story/${storyUuid}/review_progress").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, ExpediteProgress::class.java) }
    }

    suspend fun storySubmit(storyUuid: String): Flow<UgcSubmitResult> {
        val request = ApiUrl.buildUrl("/v2/ugc/story/${storyUuid}/submit").buildPost()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcSubmitResult::class.java) }
    }

    /**
     * requestJson is passed through unchanged, so the caller is responsible for the body's shape.
     */
    suspend fun storyUpdateCharacters(storyUuid: String, requestJson: String): Flow<TransactionList> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/update_characters")
            .postJson(requestJson)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    suspend fun storyUpdateDialog(storyUuid: String, requestJson: String): Flow<TransactionList> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/update_dialog")
            .postJson(requestJson)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    suspend fun storyUpdateEasterEgg(storyUuid: String, isEasterEgg: Boolean): Flow<Unit> {
        // Uses PUT on the v11 stories resource with only is_easter_egg in the body. The other
        // story field updates here POST to update_info instead.
        val body = JsonRequestParams().apply { put("is_easter_egg", isEasterEgg) }.toJSONString()
        val request = ApiUrl.buildUrl("/v11/ugc/stories/${storyUuid}").putJson(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun storyWriters(storyUuid: String): Flow<UserList> {
        val request = ApiUrl.buildUrl("/v3/ugc/story/${storyUuid}/writers").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UserList::class.java) }
    }

    suspend fun ugcCollectionPage(collectionUuid: String): Flow<UgcBundle> {
        // Fills in defaults: not reversed, count -1 (which the overload's count >= 0 check leaves
        // out), and no cursor.
        return ugcCollectionPage(collectionUuid, false, -1, null)
    }

    suspend fun ugcCollectionPage(collectionUuid: String, isReverse: Boolean, count: Int, cursor: String?): Flow<UgcBundle> {
        val params = RequestParams()
        // reverse is always sent, as 1 for true and 0 for false.
        params.addInt("reverse", if (isReverse) 1 else 0)
        // Only a negative count is left out, so 0 is still sent. For example, count 20 adds
        // count=20, and count -1 adds nothing.
        if (count >= 0) {
            params.addInt("count", count)
        }
        // A null cursor and an empty cursor are treated alike, and both leave the cursor parameter
        // off the query.
        if (!cursor.isNullOrEmpty()) {
            params.addString("cursor", cursor)
        }
        val request = ApiUrl
            .buildUrl("/v5/ugc/collection/${collectionUuid}")
            .withParams(params)
            .buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcBundle::class.java) }
    }

    suspend fun authorSays(storyUuid: String): Flow<ApiResponse<ImageTextItem>> {
        // Same resource path as authorSaysDelete and authorSaysUpdate. The three calls differ only
        // in HTTP method: GET, DELETE and PUT.
        val request = ApiUrl.buildUrl("/v10/ugc/stories/$storyUuid/author_says").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parseApiResponse(it, ImageTextItem::class.java) }
    }

    suspend fun updateFreeDialogCount(onlineStoryUuid: String, index: Int): Flow<Unit> {
        // The value sent is one more than index. For example, index 4 sends {"free_dialog_count":
        // 5} via PATCH to the v11 stories path, outside the ugc prefix.
        val body = JsonRequestParams().apply { put("free_dialog_count", index + 1) }.toJSONString()
        val request = ApiUrl.buildUrl("/v11/stories/${onlineStoryUuid}").patchWithBody(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun authorSaysDelete(storyUuid: String): Flow<Unit> {
        // The DELETE is built with a null body, since the path alone names the story.
        val request = ApiUrl.buildUrl("/v10/ugc/stories/$storyUuid/author_says").deleteWithBody(null)
        return SkyHttp.execute(request).map { }
    }

    suspend fun authorSaysUpdate(storyUuid: String, requestJson: String): Flow<Unit> {
        val request = ApiUrl.buildUrl("/v10/ugc/stories/$storyUuid/author_says").putJson(requestJson)
        return SkyHttp.execute(request).map { }
    }

    suspend fun charactersLimit(ugcStoryUuid: String?): Flow<SvipLimitInfo> {
        // For a null or empty uuid, params is null and withParams receives null, so the request
        // carries no query values.
        val params = if (!ugcStoryUuid.isNullOrEmpty()) {
            RequestParams().apply { addString("ugc_story_uuid", ugcStoryUuid) }
        } else {
            null
        }
        val request = ApiUrl.buildUrl("/v10/user/ugc_stories/characters_limit").withParams(params).buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, SvipLimitInfo::class.java) }
    }

    suspend fun coWriters(collectionUuid: String, cursor: String?): Flow<CollectionUserResponse> {
        // The RequestParams object is created even when the cursor is null or empty, in which case
        // it holds no values.
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }
        }
        val request = ApiUrl.buildUrl("/v11/ugc/collections/$collectionUuid/writers")
            .withParams(params).buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, CollectionUserResponse::class.java) }
    }

    suspend fun collectionAllowChoice(ugcCollectionUuid: String, contributeType: Int): Flow<ChoicePermission> {
        // contribute_type is always sent, including 0 or negative values, because there is no
        // range check here.
        val params = RequestParams().apply { addInt("contribute_type", contributeType) }
        val request = ApiUrl.buildUrl("/v8/ugc/contribute/collection/allow_choice/${ugcCollectionUuid}")
            .withParams(params)
            .buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, ChoicePermission::class.java) }
    }

    suspend fun collectionDelete(collectionUuid: String): Flow<Unit> {
        val request = ApiUrl.buildUrl("/v2/ugc/collection/${collectionUuid}/delete").buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun collectionProfitLock(collectionUuid: String, profitLock: Boolean): Flow<UgcCollectionEditResult> {
        val body = JsonRequestParams().apply {
            // Nests the flag inside a "collection" object, giving {"collection":
            // {"enable_auto_profit_lock": profitLock}}, then delegates to collectionUpdate.
            put("collection", JsonRequestParams().apply { put("enable_auto_profit_lock", profitLock) })
        }.toJSONString()
        return collectionUpdate(collectionUuid, body)
    }

    /**
     * 分页获取我参与的ugc
     */
    suspend fun collectionMinePage(cursor: String?, count: Int? = null): Flow<UgcCollectionListResponse> {
        // Unlike ugcCollectionPage, count has no sign check. Any non-null value, including a
        // negative one, is sent, and only null leaves it out.
        val params = RequestParams()
            .apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
                if (count != null) {
                    addInt("count", count)
                }
            }
        val request = ApiUrl
            .buildUrl("/v2/ugc/collection/mine")
            .withParams(params)
            .buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcCollectionListResponse::class.java) }
    }

    suspend fun collectionOffline(collectionUuid: String): Flow<Unit> {
        // Posts with no body. Only the v4 path changes between collectionOffline and
        // collectionReOnline.
        val request = ApiUrl
            .buildUrl("/v4/ugc/collection/${collectionUuid}/offline")
            .buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun collectionQuitCowriting(collectionUuid: String): Flow<Unit> {
        val request = ApiUrl
            .buildUrl("/v3/ugc/collection/${collectionUuid}/quit_cowriting")
            .buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun collectionReOnline(collectionUuid: String): Flow<Unit> {
        val request = ApiUrl
            .buildUrl("/v4/ugc/collection/${collectionUuid}/reonline")
            .buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun collectionRelateTag(collectionUuid: String, creationType: String, gender: String?): Flow<RelatedTagList> {
        // creation_type is always added. gender is added only when it is non-null and non-empty.
        val params = RequestParams().apply {
            addString("creation_type", creationType)
            if (!gender.isNullOrEmpty()) {
                addString("gender", gender)
            }
        }
        val request = ApiUrl.buildUrl("/v5/ugc/collection/${collectionUuid}/related_tags")
            .withParams(params)
            .buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, RelatedTagList::class.java) }
    }

    suspend fun collectionSubmit(collectionUuid: String): Flow<Unit> {
        val request = ApiUrl
            .buildUrl("/v10/ugc/collection/${collectionUuid}/submit")
            .buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun collectionToBeContinued(collectionUuid: String, isToBeContinued: Boolean): Flow<UgcCollectionEditResult> {
        val body = JsonRequestParams().apply {
            // Uses the same nested "collection" wrapper as collectionProfitLock, here carrying
            // to_be_continued, and shares the update endpoint.
            put("collection", JsonRequestParams().apply { put("to_be_continued", isToBeContinued) })
        }.toJSONString()
        return collectionUpdate(collectionUuid, body)
    }

    /**
     * Posts the caller's JSON as-is to the v4 update path. The two helpers above build their
     * bodies nested under a "collection" key before calling it.
     */
    suspend fun collectionUpdate(collectionUuid: String, json: String): Flow<UgcCollectionEditResult> {
        val request = ApiUrl.buildUrl("/v4/ugc/collection/${collectionUuid}/update").postJson(json)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcCollectionEditResult::class.java) }
    }

    suspend fun contribute(contributeUuid: String): Flow<UgcCollectionContribute> {
        // GET by contribute uuid on the v8 contribute path, the same version as contributeMinePage
        // and collectionAllowChoice.
        val request = ApiUrl.buildUrl("/v8/ugc/contribute/${contributeUuid}").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcCollectionContribute::class.java) }
    }

    suspend fun contributeMinePage(cursor: String?): Flow<UgcContributeResponse> {
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }
        }
        val request = ApiUrl.buildUrl("/v8/ugc/contribute/mine")
            .withParams(params)
            .buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, UgcContributeResponse::class.java) }
    }

    suspend fun getFreeDialogCount(onlineStoryUuid: String): Flow<Int> {
        val request = ApiUrl.buildUrl("/v11/stories/${onlineStoryUuid}/free_dialog_count").buildGet()
        // Parses the response into an Int through Int::class.java. The path is the v11 stories
        // resource that updateFreeDialogCount patches, with /free_dialog_count appended.
        return SkyHttp.execute(request).map { ResponseParser.parse(it, Int::class.java) }
    }

    suspend fun invitation(invitationUuid: String): Flow<InvitationResponse> {
        val request = ApiUrl.buildUrl("/v4/ugc/invitation/${invitationUuid}").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, InvitationResponse::class.java) }
    }

    suspend fun invitationAccept(invitationUuid: String): Flow<InvitationActionResponse> {
        // invitationAccept and invitationDeny post with no body to sibling paths and parse into
        // the same InvitationActionResponse type.
        val request = ApiUrl.buildUrl("/v4/ugc/invitation/${invitationUuid}/accept").buildPost()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, InvitationActionResponse::class.java) }
    }

    suspend fun invitationDeny(invitationUuid: String): Flow<InvitationActionResponse> {
        val request = ApiUrl.buildUrl("/v4/ugc/invitation/${invitationUuid}/deny").buildPost()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, InvitationActionResponse::class.java) }
    }

    suspend fun inviteWriter(collectionUuid: String, userUuid: String): Flow<Unit> {
        // The body names the invited user as invite_user_uuid, mirroring removeWriter's
        // remove_user_uuid on the same v3 collection prefix.
        val body = JsonRequestParams().apply { put("invite_user_uuid", userUuid) }.toJSONString()
        val request = ApiUrl.buildUrl("/v3/ugc/collection/${collectionUuid}/invite_writer")
            .postJson(body)
        return SkyHttp.execute(request).map { }
    }

    suspend fun notifyPage(type: String, cursor: String?): Flow<ContentResponse> {
        val params = RequestParams().apply {
            // type is always sent. cursor is added only when it is non-null and non-empty, as in
            // the other paged calls.
            addString("type", type)
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }
        }
        // This endpoint sits at /v6/notify/list, outside the ugc path prefix. Its result is parsed
        // into the imported ContentResponse alias.
        val request = ApiUrl.buildUrl("/v6/notify/list").withParams(params).buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, ContentResponse::class.java) }
    }

}
