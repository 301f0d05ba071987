/*
 * Loads one page of image and video files from the device media store on the IO dispatcher and
 * turns each row into an Item. loadItems builds a SQL selection and matching arguments from the
 * album and the requested MIME types, using the URI and argument arrays from MediaQuery. It then
 * queries a single page whose offset comes from a numeric page cursor, newest first. The result is
 * a PageResult whose next cursor is the following page number. A placeholder capture item leads
 * the first page when the camera is enabled and no specific album is chosen.
 */
package li.etc.mediapicker.data

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.etc.mediapicker.MediaTypes
import li.etc.mediapicker.entity.Album
import li.etc.mediapicker.entity.Item
import app.paging.common.PageResult
import java.util.ArrayList
import java.util.Locale

object ItemRepository {

    /**
     * Columns read from each row; SIZE, WIDTH, HEIGHT and DURATION are only read when their index
     * is found, otherwise they become 0.
     */
    internal val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Video.Media.DURATION
    )

    suspend fun loadItems(
        contentResolver: ContentResolver,
        album: Album?,
        pageCursor: String?,
        pageSize: Int,
        enableCamera: Boolean,
        mimeTypeSet: Set<String>
    ): PageResult<List<Item>> = withContext(Dispatchers.IO) {
        val cancellationSignal = CancellationSignal()
        val items = ArrayList<Item>()
        var cursor: Cursor? = null
        val args: Array<String>
        var selection: String
        // A null album or the all-buckets album queries the whole library, and only then can the
        // capture item appear (following enableCamera); a specific album adds a bucket filter and
        // never shows it.
        val showCaptureItem = if (album != null && !album.isAllBuckets) {
            selection =
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? AND " + " ${MediaStore.Images.Media.BUCKET_ID}=? AND " +
                        "${MediaStore.Files.FileColumns.SIZE}>0"
            // Image types are tested before video types. An empty mimeTypeSet passes the first
            // containsAll, so it queries images only. Any mixed or unlisted type falls to the
            // combined image-or-video query.
            args = when {
                MediaTypes.imageMimeTypes().containsAll(mimeTypeSet) ->
                    MediaQuery.getArgsForTypeAndBucket(
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                        album.bucketId
                    )
                MediaTypes.videoMimeTypes().containsAll(mimeTypeSet) ->
                    MediaQuery.getArgsForTypeAndBucket(
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                        album.bucketId
                    )
                else -> {
                    // Selection is replaced so its three placeholders line up with the three
                    // arguments, type, type and bucket ID.
                    selection =
                        "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?) AND " +
                                " ${MediaStore.Images.Media.BUCKET_ID}=? AND " +
                                "${MediaStore.Files.FileColumns.SIZE}>0"
                    MediaQuery.getImageVideoArgsForBucket(album.bucketId)
                }
            }
            false
        } else {
            // Same choice as above without the bucket filter, so the argument arrays hold only
            // media types.
            var _selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? AND " +
                    "${MediaStore.Files.FileColumns.SIZE}>0"
            args = when {
                MediaTypes.imageMimeTypes().containsAll(mimeTypeSet) -> MediaQuery.imageArgs
                MediaTypes.videoMimeTypes().containsAll(mimeTypeSet) -> MediaQuery.videoArgs
                else -> {
                    _selection =
                        "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?) AND " +
                                "${MediaStore.Files.FileColumns.SIZE}>0"
                    MediaQuery.imageVideoArgs
                }
            }
            selection = _selection
            enableCamera
        }
        // A cursor of "3" gives page 3; null or a non-numeric string such as "abc" starts at page
        // 1.
        val currentPage = pageCursor?.toIntOrNull() ?: 1
        try {
            // For example, page 3 with pageSize 20 gives offset 40, so rows 41 to 60 are returned.
            val offset = (currentPage - 1) * pageSize
            // On Android 11 and later, selection, sort and limit go in a Bundle, with the limit
            // written as "20 offset 40". Older versions append "LIMIT 40,20" to a sort order on
            // DATE_ADDED; Locale.ENGLISH keeps those digits ASCII.
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val queryArgs = Bundle().apply {
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
                    putString(
                        ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                        MediaStore.Files.FileColumns.DATE_TAKEN + " DESC"
                    )
                    putString(ContentResolver.QUERY_ARG_SQL_LIMIT, "$pageSize offset $offset")
                }
                contentResolver.query(MediaQuery.filesUri, projection, queryArgs, cancellationSignal)
            } else {
                val sortOrder = String.format(
                    Locale.ENGLISH,
                    MediaStore.Files.FileColumns.DATE_ADDED +
                            " DESC LIMIT %d,%d",
                    offset,
                    pageSize
                )
                contentResolver.query(
                    MediaQuery.filesUri, projection, selection, args,
                    sortOrder,
                    cancellationSignal
                )
            }
            // The capture item uses id -1 and -1 sentinels for its numbers. It is added before the
            // rows so it leads page 1, and it is not counted by hasNextPage.
            if (currentPage == 1 && showCaptureItem) {
                items.add(Item.create(-1, "Capture", -1, -1, -1, -1))
            }
            // query can return null, leaving the list with only the capture item, if any, and
            // hasNextPage false.
            cursor?.let { c ->
                while (c.moveToNext()) {
                    try {
                        val itemId =
                            c.getInt(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                        val mimeType =
                            c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                        val size = if (c.getColumnIndex(MediaStore.Files.FileColumns.SIZE) >= 0) {
                            c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                        } else {
                            0
                        }
                        val width = if (c.getColumnIndex(MediaStore.Files.FileColumns.WIDTH) >= 0) {
                            c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns.WIDTH))
                        } else {
                            0
                        }
                        val height =
                            if (c.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT) >= 0) {
                                c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT))
                            } else {
                                0
                            }
                        val duration = if (c.getColumnIndex(MediaStore.Video.Media.DURATION) >= 0) {
                            c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION))
                        } else {
                            0
                        }
                        val item = Item.create(itemId.toLong(), mimeType, size, width, height, duration)
                        items.add(item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // 忽略单条数据
                    }
                }
            }
            // A full page reports true even if no rows remain; the next request then returns an
            // empty list with false.
            val hasNextPage = (cursor?.count ?: 0) >= pageSize
            // The next cursor is always currentPage + 1, even when hasNextPage is false.
            PageResult(items.toList(), (currentPage + 1).toString(), hasNextPage)
        } catch (e: Exception) {
            // Cancels the signal shared with the provider query, then rethrows the original
            // exception to the caller.
            if (cancellationSignal.isCanceled.not()) {
                cancellationSignal.cancel()
            }
            throw e
        } finally {
            // Runs on both success and failure, after count has been read, so the cursor is
            // released either way.
            cursor?.close()
        }
    }
}
