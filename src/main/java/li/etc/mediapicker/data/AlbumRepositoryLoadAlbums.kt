/*
 * Queries MediaStore files for the requested media kinds off the main thread and groups the rows
 * into albums by bucket. One pass over the cursor builds the per-bucket albums. Then the first row
 * gives the id for a leading "All" entry whose count is the whole result size, and the bucket
 * albums follow it. Any failure in the query or the pass falls back to a single "All" album with
 * count 0, and the cursor is closed in every case.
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

internal suspend fun loadAlbums(mimeTypeSet: Set<String>, contentResolver: ContentResolver): List<Album> =
    withContext(Dispatchers.Default) {

        val signal = CancellationSignal()

        val resultList = ArrayList<Album>()

        val selection: String
        val selectionArgs: Array<String>

        // The filter depends on which known set covers every requested MIME type. A mixed set
        // matches either image or video rows, with two placeholders filled from imageVideoArgs.
        // Rows with zero size are excluded in all three cases.
        when {
            MediaTypes.imageMimeTypes().containsAll(mimeTypeSet) -> {
                selection = "media_type=? AND _size>0"
                selectionArgs = MediaQuery.imageArgs
            }
            MediaTypes.videoMimeTypes().containsAll(mimeTypeSet) -> {
                selection = "media_type=? AND _size>0"
                selectionArgs = MediaQuery.videoArgs
            }
            else -> {
                selection = "(media_type=? OR media_type=?) AND _size>0"
                selectionArgs = MediaQuery.imageVideoArgs
            }
        }

        var cursor: Cursor? = null
        try {
            // From API 30 the query goes through a Bundle and sorts by DATE_TAKEN descending.
            // Older versions use the selection overload and sort by DATE_ADDED descending, so
            // "first row" means something different by version.
            if (Build.VERSION.SDK_INT >= 30) {
                val bundle = Bundle().also { args ->
                    args.putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        selection
                    )
                    args.putStringArray(
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                        selectionArgs
                    )
                    args.putString(
                        ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                        MediaStore.MediaColumns.DATE_TAKEN + " DESC"
                    )
                }
                cursor = contentResolver.query(
                    MediaQuery.filesUri,
                    AlbumRepository.albumColumns,
                    bundle,
                    signal
                )
            } else {
                cursor = contentResolver.query(
                    MediaQuery.filesUri,
                    AlbumRepository.albumColumns,
                    selection,
                    selectionArgs,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC",
                    signal
                )
            }

            // A null cursor throws here and lands in the outer catch, which returns the single
            // "All" album with count 0.
            checkNotNull(cursor)

            val albumMap = mutableMapOf<String, Album>()

            // A row that throws is logged and skipped, so no bucket gets it, though it still
            // counts in cursor.count below.
            while (cursor.moveToNext()) {
                try {
                    val columnIndexId =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val id = cursor.getLong(columnIndexId)

                    val columnBucketId =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
                    val bucketId = cursor.getString(columnBucketId)

                    val columnBucketName =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                    val bucketName = cursor.getString(columnBucketName)

                    // The first row seen for a bucket creates its album with that row's id, which
                    // under the descending sort is that bucket's first in sort order.
                    // incrementCount is then called for every row, including that first one.
                    // mutableMapOf keeps insertion order, so buckets come out in the order their
                    // first row appears.
                    albumMap.getOrPut(bucketId) {
                        Album(id, bucketId, bucketName, 0)
                    }.also { it.incrementCount() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            var firstId = -1L

            // The first row is the top matching item in sort order; an empty cursor or a failed
            // read leaves -1.
            if (cursor.moveToFirst()) {
                firstId = try {
                    val columnIndexId =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    cursor.getLong(columnIndexId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
            }

            // The "All" entry covers every matching item
            resultList.add(
                Album(
                    firstId,
                    "-1",
                    "All",
                    cursor.count.toLong()
                )
            )

            if (albumMap.values.isNotEmpty()) {
                resultList.addAll(albumMap.values)
            }

            resultList
        } catch (e: Exception) {
            e.printStackTrace()

            if (signal.isCanceled.not()) signal.cancel()

            listOf(
                Album(
                    -1L,
                    "-1",
                    "All",
                    0L
                )
            )
        } finally {
            cursor?.close()
        }
    }
