package com.velvoto.crucio.feature.story.dialogcomment.page

import android.os.Bundle
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.ui.story.comment.CommentPageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.ChapterPosition
import unnamed.CollectionBean
import unnamed.CommentPageConfig
import unnamed.CommentPageResult
import unnamed.DialogBean
import unnamed.DialogCommentPageResponse
import unnamed.Logger2 as Exceptions
import java.util.Collections

class DialogCommentPageRepository(
    bundle: Bundle,
    config: CommentPageConfig
) : CommentPageRepository(config) {
    /**
     * Missing arguments fall back to the "comment" type and an empty dialog uuid.
     */
    val type: String = bundle.getString("bundle_type") ?: "comment"
    val dialogUuid: String = bundle.getString("bundle_dialog_uuid") ?: ""

    var dialog: DialogBean? = null
        private set
    private var story: ChapterPosition? = null
    private var collection: CollectionBean? = null
    private val stories = Collections.synchronizedMap(hashMapOf<String, ChapterPosition>())
    private val collections = Collections.synchronizedMap(hashMapOf<String, CollectionBean>())

    suspend fun getPageData(pageKey: String?): Flow<CommentPageResult?> {
        val flow = DialogApi.getCommentPage(dialogUuid, type, pageKey)
        return flow.map { processData(it, pageKey) }
    }

    /**
     * Page processing by the base class runs first; on the first page a missing dialog, story or
     * collection discards that result and returns null.
     */
    override suspend fun processData(data: DialogCommentPageResponse, pageKey: String?): CommentPageResult? {
        val result = super.processPageData(data, pageKey)

        // First page: resolve the dialog with its story and collection
        if (pageKey == null) {
            // The synchronized maps are only added to, never cleared, so entries from earlier
            // loads stay and newer uuids overwrite them.
            stories.putAll(data.stories.associateByTo(linkedMapOf()) { it.uuid })
            collections.putAll(data.collections.associateByTo(linkedMapOf()) { it.uuid })

            val dd = linkedMapOf<String, DialogBean>().apply {
                data.dialogs.associateByTo(this) { it.uuid }
            }[data.dialogUuid]

            if (dd == null) {
                Exceptions.report("Dialog Null")
                return null
            }

            // Story lookup reads the shared map, so a story cached from an earlier first-page load
            // can satisfy this dialog even if the current response omits it.
            val ds = stories[dd.storyUuid]
            if (ds == null) {
                Exceptions.report("Story Null")
                return null
            }

            val dc = collections[ds.collectionUuid]
            if (dc == null) {
                Exceptions.report("Collection Null")
                return null
            }

            // All three fields are assigned only after every lookup succeeds, so they never mix
            // values from different responses.
            dialog = dd
            story = ds
            collection = dc
        }

        return result
    }

    companion object {
        /**
         * Keys here must match the ones read in the constructor.
         */
        fun createArguments(dialogUuid: String, type: String): Bundle {
            return Bundle().apply {
                putString("bundle_dialog_uuid", dialogUuid)
                putString("bundle_type", type)
            }
        }
    }
}
