package com.velvoto.crucio.ui.story.scheme

import android.content.Context
import android.os.Bundle
import app.discuss.StoryItem
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import unnamed.StoryComposite
import unnamed.StoryLauncher

/**
 * Opens a story reader and keeps the one-shot jump parameters ([pendingExtra]) that the reader's
 * repository reads once on start and then clears.
 */
object StoryJumpHelper {
    /** The story being opened; cleared when the load behind a jump fails. */
    @JvmField
    var pendingModel: StoryComposite? = null

    /** One-shot parameters for the next reader: source_uuid, seek_dialog_uuid, open_dialog_comment(_type). */
    @JvmField
    var pendingExtra: Bundle? = null

    /**
     * Where a story is opened from (sourceUuid) or which dialog it seeks to and whose comments it
     * opens (seekDialogUuid, commentType).
     */
    data class StoryOnceData(
        val sourceUuid: String? = null,
        val seekDialogUuid: String? = null,
        val commentType: String? = null,
    ) {
        fun toBundle(): Bundle = Bundle().apply {
            putString("source_uuid", sourceUuid)
            putString("seek_dialog_uuid", seekDialogUuid)
            putString("open_dialog_comment_type", commentType)
            putBoolean("open_dialog_comment", !seekDialogUuid.isNullOrEmpty() && !commentType.isNullOrEmpty())
        }

        fun toPendingAction(): Story3PendingAction =
            Story3PendingAction.create(sourceUuid = sourceUuid, fromDialogUuid = seekDialogUuid, openCommentTab = commentType)

        companion object {
            @JvmStatic
            fun create(sourceUuid: String?): StoryOnceData = StoryOnceData(sourceUuid = sourceUuid)

            @JvmStatic
            fun create(dialogUuid: String?, commentType: String?): StoryOnceData =
                StoryOnceData(seekDialogUuid = dialogUuid, commentType = commentType)
        }
    }

    /** An empty extras bundle for a jump; callers add their own keys (e.g. the animation type). */
    @JvmStatic
    fun createBundle(): Bundle = Bundle()

    /** Opens a loaded story; offline or locked collections only toast (see [StoryLauncher]). */
    @JvmStatic
    @JvmOverloads
    fun openStory(context: Context?, storyComposite: StoryComposite?, onceData: StoryOnceData? = null) {
        if (context == null || storyComposite == null) return
        pendingModel = storyComposite
        pendingExtra = onceData?.toBundle()
        StoryLauncher.openStory(context, storyComposite, onceData?.toPendingAction())
    }

    /** Opens the story of an older feed row (its work's uuid): the jump screen loads it first. */
    fun openStory(context: Context?, storyItem: StoryItem?, onceData: StoryOnceData? = null) {
        startStory(context, storyItem?.work?.uuid, onceData)
    }

    /** Opens a story by its uuid: the jump screen loads it, then starts its reader. */
    @JvmStatic
    @JvmOverloads
    fun startStory(context: Context?, storyUuid: String?, onceData: StoryOnceData? = null) {
        if (context == null || storyUuid.isNullOrEmpty()) return
        val extras = onceData?.toBundle()
        pendingExtra = extras
        context.startActivity(CommonJumpActivity.createIntent(context, storyUuid, extras))
    }

    /** Opens the collection at the story its server names. */
    @JvmStatic
    fun openCollection(context: Context?, collectionUuid: String?) {
        if (context == null || collectionUuid.isNullOrEmpty()) return
        CommonJumpActivity.start(context, collectionUuid)
    }

    /** Starts the reader of [storyComposite] directly; [extras] go into its intent and stay pending. */
    @JvmStatic
    @JvmOverloads
    fun jump(context: Context, storyComposite: StoryComposite, extras: Bundle? = null, animationType: Int = 1) {
        pendingModel = storyComposite
        pendingExtra = extras
        StoryLauncher.launchStoryActivity(context, storyComposite, extras, animationType)
    }

    /** Hands a story loaded by the jump screen on to its reader. */
    @JvmStatic
    fun open(context: Context, storyComposite: StoryComposite, extras: Bundle?) {
        jump(context, storyComposite, extras)
    }
}
