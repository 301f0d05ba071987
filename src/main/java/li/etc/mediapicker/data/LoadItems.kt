/*
 * Loads one page of media items from the MediaStore files table, filtered by album bucket and by
 * whether the requested MIME types fall within the image set, the video set, or neither, and
 * ordered newest first. The page number travels as a string cursor and becomes a limit and offset
 * for the query. On Android R and later these go in Bundle query arguments; before that they go in
 * a sort-order string with an embedded LIMIT clause. Each row becomes an Item, and the result
 * carries the next page number and a has-next flag.
 */
package li.etc.mediapicker.data

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import li.etc.mediapicker.MediaTypes
import li.etc.mediapicker.entity.Album
import li.etc.mediapicker.entity.Item
import li.etc.paging.common.PageComposite
import java.util.Locale

internal suspend fun loadItems(
    album: Album?,
    mimeTypeSet: Set<String>,
    enableCamera: Boolean,
    pageCursor: String?,
    pageSize: Int,
    contentResolver: ContentResolver
): PageComposite<List<Item>> {
    val signal = CancellationSignal()
    val items = ArrayList<Item>()

    // Every branch below assigns selection, args and takeCamera exactly once, which is what lets
    // them be vals.
    val selection: String
    val args: Array<out String>

    val takeCamera: Boolean
    val capture = enableCamera

    // A null album or the all-buckets album queries across every bucket and is the only case where
    // the capture entry can appear; a specific album adds a bucket_id condition instead.
    if (null == album || album.isAllBuckets) {
        takeCamera = capture
        when {
            // Check order matters: an empty mimeTypeSet is contained by any set, so it takes the
            // image branch, while a set mixing image and video types fails both checks and falls
            // to the two-type selection.
            MediaTypes.imageMimeTypes().containsAll(mimeTypeSet) -> {
                selection = "media_type=? AND _size>0"
                args = MediaQuery.imageArgs
            }
            MediaTypes.videoMimeTypes().containsAll(mimeTypeSet) -> {
                selection = "media_type=? AND _size>0"
                args = MediaQuery.videoArgs
            }
            else -> {
                selection = "(media_type=? OR media_type=?) AND _size>0"
                args = MediaQuery.imageVideoArgs
            }
        }

    } else {
        takeCamera = false
        when {
            MediaTypes.imageMimeTypes().containsAll(mimeTypeSet) -> {
                // filter photos
                selection = "media_type=? AND  bucket_id=? AND _size>0"
                args = MediaQuery.getArgsForTypeAndBucket(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, album.bucketId)
            }
            MediaTypes.videoMimeTypes().containsAll(mimeTypeSet) -> {
                selection = "media_type=? AND  bucket_id=? AND _size>0"
                args = MediaQuery.getArgsForTypeAndBucket(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, album.bucketId)
            }
            else -> {
                selection = "(media_type=? OR media_type=?) AND  bucket_id=? AND _size>0"
                args = MediaQuery.getImageVideoArgsForBucket(album.bucketId)
            }
        }
    }

    // A missing or non-numeric cursor means page 1. For example, cursor "3" with pageSize 50 gives
    // index 100, so rows 100 to 149 are requested.
    val page = pageCursor?.toIntOrNull() ?: 1
    val index = (page - 1) * pageSize

    var cursor: Cursor? = null
    try {
        // From Android R the limit and offset go through QUERY_ARG_SQL_LIMIT and rows are sorted
        // by DATE_TAKEN; the older path sorts by DATE_ADDED and appends LIMIT offset,count to the
        // sort order string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    args
                )
                putString(
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                    MediaStore.Files.FileColumns.DATE_TAKEN + " DESC"
                )
                putString(
                    ContentResolver.QUERY_ARG_SQL_LIMIT,
                    "$pageSize offset $index"
                )
            }
            cursor = contentResolver.query(
                MediaQuery.filesUri,
                ItemRepository.projection,
                queryArgs,
                signal
            )
        } else {
            cursor = contentResolver.query(
                MediaQuery.filesUri,
                ItemRepository.projection,
                selection,
                args,
                String.format(
                    Locale.ENGLISH,
                    "${MediaStore.Files.FileColumns.DATE_ADDED} DESC LIMIT %d,%d",
                    index,
                    pageSize
                ),
                signal
            )
        }

        // The capture entry is added only on the first page and before any query rows, so it comes
        // first in the list.
        if (page == 1 && takeCamera) {
            // Add capture to album
            items.add(Item.create(-1, "Capture", -1, -1, -1, -1))
        }

        cursor?.let { cur ->
            while (cur.moveToNext()) {
                // A row that fails to read, for example because the _ID or MIME_TYPE column is
                // missing, is logged and skipped, so the page can hold fewer items than the query
                // returned.
                try {
                    val id =
                        cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                            .toLong()
                    val mimeType =
                        cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                    // Size, width, height and duration default to 0 when their column is absent
                    // from the cursor, instead of throwing.
                    val size = with(cur.getColumnIndex(MediaStore.Files.FileColumns.SIZE)) {
                        if (this >= 0) cur.getLong(this) else 0
                    }
                    val width = with(cur.getColumnIndex(MediaStore.MediaColumns.WIDTH)) {
                        if (this >= 0) cur.getLong(this) else 0
                    }
                    val height = with(cur.getColumnIndex(MediaStore.MediaColumns.HEIGHT)) {
                        if (this >= 0) cur.getLong(this) else 0
                    }
                    val duration = with(cur.getColumnIndex(MediaStore.MediaColumns.DURATION)) {
                        if (this >= 0) cur.getLong(this) else 0
                    }

                    items.add(
                        Item.create(
                            id, mimeType, size, width, height, duration
                        )
                    )
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
        }
    } catch (e: Exception) {
        // On failure the signal is cancelled before the exception is rethrown, and the finally
        // block still closes the cursor.
        if (!signal.isCanceled) {
            signal.cancel()
        }
        throw e
    } finally {
        cursor?.close()
    }

    // hasNext is true once the list reaches pageSize, and on page 1 the capture entry counts
    // toward it, so pageSize 50 with 49 rows plus capture still gives true. next is always the
    // following page number, whatever hasNext is.
    val hasNext = items.size >= pageSize
    val next = (page + 1).toString()

    return PageComposite(items.toList(), next, hasNext)
}
