/*
 * Holds the draft of a contribution form: fixed settings and hint texts decoded from a JSON bundle
 * argument, plus mutable field values that callers fill in. saveState writes the non-null draft
 * values into a Bundle under fixed keys, so the draft can be kept through a SavedStateRegistry.
 * submitContribute checks the fields, builds a JSON request body and sends it through
 * UgcApi.createContribute, emitting Unit once the call completes.
 */
package com.velvoto.crucio.feature.contribute.submit

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.ContactChannelHolder
import unnamed.JsContributeBean
import unnamed.JsonHolder
import unnamed.UgcCollectionComposite as UgcComposite

class ContributeSubmitRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    val contributeType: Int
    val introductionText: String
    val synopsisText: String
    val characterText: String
    val outlineText: String
    val limit: Int

    var ugcCollection: UgcComposite? = null
    var category: String = "male"
    var introduction: String? = null
    var synopsis: String? = null
    var character: String? = null
    var outline: String? = null
    var connectQq: String? = null
    var connectWeixin: String? = null
    var connectMobile: String? = null
    var inviteCode: String? = null

    init {
        // The JSON under "bundle_json" supplies the type, the invite limit and optional hint
        // texts.
        val contributeBean = JsonHolder.json.decodeFromString(JsContributeBean.serializer(), bundle.getString("bundle_json", ""))
        contributeType = contributeBean.contributeType
        // Each hint comes from the bean when present, and otherwise from the matching string
        // resource.
        introductionText = contributeBean.descHint ?: App.getContext().getString(R.string.contribute_editor_introduction_hint)
        synopsisText = contributeBean.synopsisHint ?: App.getContext().getString(R.string.contribute_editor_synopsis_hint)
        characterText = contributeBean.characterHint ?: App.getContext().getString(R.string.contribute_editor_character_hint)
        outlineText = contributeBean.outlineHint ?: App.getContext().getString(R.string.contribute_editor_outline_hint)
        limit = contributeBean.invite
    }

    /**
     * Type 3 needs no synopsis, character or outline; submitContribute sends empty strings for
     * them.
     */
    fun isOtherType() = contributeType == 3

    /**
     * Null fields are left out of the Bundle, and category is always written.
     */
    override fun saveState(): Bundle = Bundle().apply {
        ugcCollection?.let {
            putString("BUNDLE_UGC_COLLECTION", JsonHolder.json.encodeToString(UgcComposite.serializer(), it))
        }
        putString("BUNDLE_CATEGORY", category)
        introduction?.let {
            putString("BUNDLE_INTRODUCTION", it)
        }
        synopsis?.let {
            putString("BUNDLE_SYNOPSIS", it)
        }
        character?.let {
            putString("BUNDLE_CHARACTER", it)
        }
        outline?.let {
            putString("BUNDLE_OUTLINE", it)
        }
        connectQq?.let {
            putString("BUNDLE_CONNECT_QQ", it)
        }
        connectWeixin?.let {
            putString("BUNDLE_CONNECT_WEIXIN", it)
        }
        inviteCode?.let {
            putString("BUNDLE_INVITE_CODE", it)
        }
    }

    /**
     * The flow is cold, so the checks and the request run only when it is collected. A failed
     * check throws IllegalArgumentException with its message, and fields are checked in the order
     * written. For example, if the collection is set but introduction is null, collection fails
     * with the introduction message.
     */
    fun submitContribute(): Flow<Unit> = flow {
        val ugcCollectionUuid = requireNotNull(ugcCollection) { "请添加投稿作品" }.ugcCollection.uuid
        val introductionValue = requireNotNull(introduction) { "请填写一句话简介" }
        val synopsisValue = if (isOtherType()) "" else requireNotNull(synopsis) { "请填写故事梗概" }
        val characterValue = if (isOtherType()) "" else requireNotNull(character) { "请填写人物设定" }
        val outlineValue = if (isOtherType()) "" else requireNotNull(outline) { "请填写大纲" }

        // A null QQ becomes an empty string, so the next check also rejects a missing QQ.
        val contactChannel = ContactChannelHolder.ContactChannel(connectQq ?: "", connectWeixin, connectMobile)

        require(contactChannel.qq.isNotEmpty()) { "请填写QQ联系方式" }

        val data = buildJsonObject {
            put("category", category)
            put("ugc_collection_uuid", ugcCollectionUuid)
            put("contribute_type", contributeType)
            put("desc", introductionValue)
            put("synopsis", synopsisValue)
            put("character_desc", characterValue)
            put("outline", outlineValue)
            if (contactChannel.qq.isNotEmpty()) {
                put("qq", contactChannel.qq)
            }
            // WeChat and mobile are sent only when non-empty.
            if (!contactChannel.weixin.isNullOrEmpty()) {
                put("weixin", contactChannel.weixin)
            }
            if (!contactChannel.mobile.isNullOrEmpty()) {
                put("mobile", contactChannel.mobile)
            }
            // A null invite code is sent as JSON null.
            put("invite_code", inviteCode)
        }.toString()

        // single() waits for exactly one response from the API flow and throws if there is none or
        // more than one.
        UgcApi.createContribute(data).single()
        emit(Unit)
    }

    companion object
}
