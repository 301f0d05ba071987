package com.velvoto.crucio.ui.story.dialogcomment.base

import android.os.Bundle
import android.text.TextUtils
import app.discuss.StoryItem
import app.playback.DialogComposite
import com.alibaba.fastjson.JSON
import l9.Dialog2

/**
 * Reads a bundle built by createBundle; each value is parsed once at construction.
 */
open class DialogCommentArguments(bundle: Bundle) {
    val storyComposite: StoryItem = JSON.parseObject(
        bundle.getString("bundle_story_composite"),
        StoryItem::class.java
    )
    /**
     * A missing type reads as "text"; createBundle omits null or empty types, so those also become
     * "text".
     */
    val type: String = bundle.getString("bundle_type", "text")
    val dialogComposite: DialogComposite = JSON.parseObject(
        bundle.getString("bundle_dialog"),
        DialogComposite::class.java
    )
    val storyUuid: String = storyComposite.work.uuid
    /**
     * Read once here, so setDialogBean does not change it.
     */
    val dialogUuid: String = dialogComposite.item.uuid

    /**
     * Replaces the item in place; dialogUuid keeps the value read at construction.
     */
    fun setDialogBean(dialogBean: Dialog2) {
        dialogComposite.item = dialogBean
    }

    companion object {

        fun createBundle(dialogComposite: DialogComposite, storyComposite: StoryItem, openDialogCommentType: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("bundle_story_composite", JSON.toJSONString(storyComposite))
            bundle.putString("bundle_dialog", JSON.toJSONString(dialogComposite))
            if (!TextUtils.isEmpty(openDialogCommentType)) {
                bundle.putString("bundle_type", openDialogCommentType)
            }
            return bundle
        }
    }
}
