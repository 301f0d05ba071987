/*
 * Reads a dialog comment screen's state from a Bundle: the story and dialog composites are decoded
 * from JSON with JsonHolder.json, and the comment type defaults to text. createBundle writes the
 * same keys the constructor reads, so a bundle it builds can be passed straight back in.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import android.os.Bundle
import android.text.TextUtils
import unnamed.DialogBean
import unnamed.DialogComposite
import unnamed.JsonHolder
import unnamed.StoryComposite

open class DialogCommentArguments(bundle: Bundle) {
    val storyComposite: StoryComposite = JsonHolder.json.decodeFromString<StoryComposite>(
        bundle.getString("bundle_story_composite") ?: ""
    )
    /**
     * createBundle leaves this key out when the type is null or empty, so such a type reads back
     * as "text".
     */
    val type: String = bundle.getString("bundle_type", "text")
    var dialogComposite: DialogComposite = JsonHolder.json.decodeFromString<DialogComposite>(
        bundle.getString("bundle_dialog") ?: ""
    )
    val storyUuid: String = storyComposite.story.uuid
    /**
     * Empty when the decoded composite holds no dialog.
     */
    val dialogUuid: String = dialogComposite.dialog?.uuid.orEmpty()

    /**
     * Replaces the dialog in place; dialogUuid keeps the value read at construction.
     */
    fun setDialogBean(dialogBean: DialogBean) {
        dialogComposite = dialogComposite.withDialog(dialogBean)
    }

    companion object {

        /**
         * The story and the dialog are always stored; only the type is optional.
         */
        fun createBundle(dialogComposite: DialogComposite, storyComposite: StoryComposite, openDialogCommentType: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("bundle_story_composite", JsonHolder.json.encodeToString(StoryComposite.serializer(), storyComposite))
            bundle.putString("bundle_dialog", JsonHolder.json.encodeToString(DialogComposite.serializer(), dialogComposite))
            if (!TextUtils.isEmpty(openDialogCommentType)) {
                bundle.putString("bundle_type", openDialogCommentType)
            }
            return bundle
        }
    }
}
