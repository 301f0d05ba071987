/*
 * Holds the state of one picker launch, built from the launching intent: the config read from an
 * intent extra, the album currently chosen, and a selection limiter sized by the config's
 * multi-select count. queryItems loads one page of the chosen album through ItemRepository, using
 * the config's page size, camera setting and MIME set. It needs selectedAlbum set first; the two
 * predicates test single items against the config.
 */
package li.etc.mediapicker

import android.content.Context
import android.content.Intent
import app.selection.SelectionLimiter
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.data.ItemRepository
import li.etc.mediapicker.entity.Album
import li.etc.mediapicker.entity.Item
import density.DensityUtils

internal class PickerSession(
    intent: Intent
) {
    /**
     * Construction throws IllegalArgumentException when the intent lacks this extra, so callers
     * must put the config under exactly this key.
     */
    val config: PickerConfig =
        requireNotNull(intent.getParcelableExtra<PickerConfig>("INTENT_PICKER_CONFIG"))

    /**
     * Starts null; queryItems throws IllegalArgumentException until this is assigned.
     */
    var selectedAlbum: Album? = null

    val selection = SelectionLimiter(config.multiSelectCount)

    val thumbnailSize = DensityUtils.dp(140)

    /**
     * The camera flag is true only when enableCameraDirectory is neither null nor empty.
     */
    suspend fun queryItems(context: Context, cursor: String?) =
        selectedAlbum?.let { album ->
            ItemRepository.loadItems(
                contentResolver = context.contentResolver,
                album = album,
                pageCursor = cursor,
                pageSize = config.pageSize,
                enableCamera = !config.enableCameraDirectory.isNullOrEmpty(),
                mimeTypeSet = config.mimeTypeSet,
            )
        } ?: throw IllegalArgumentException("没有 Album 可以查询")

    fun isNotExcluded(item: Item): Boolean {
        return item.mimeType !in config.mimeTypeSet
    }

    fun isBelowMinSize(item: Item): Boolean {
        // Applies only when both minimums are positive; then one short side is enough, e.g.
        // minimum 100x100 and an item of 120x80 gives true.
        return config.minWidth > 0 && config.minHeight > 0
                && (config.minWidth > item.width || config.minHeight > item.height)
    }

    companion object
}
