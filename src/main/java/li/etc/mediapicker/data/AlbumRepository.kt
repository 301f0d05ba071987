/*
 * Queries the MediaStore files table for image, video or mixed rows and groups them into albums by
 * bucket. loadAlbums picks a selection from the requested MIME types, runs one newest-first query
 * on the IO dispatcher, and keeps one entry per bucket, using that bucket's first row as its
 * cover. It puts a synthetic "All" album, counting every row, in front of the bucket albums. Any
 * failure yields a list holding only an empty "All" album.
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

/**
 * 相册仓储
 */
internal object AlbumRepository {

    /**
     * Projection for the query; the loop reads only these three columns, so any further column
     * read must be added here.
     */
    internal val albumColumns = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
    )

    /** @see [li.etc.mediapicker.data.MediaQuery] */
    internal suspend fun loadAlbums(
        contentResolver: ContentResolver,
        mimeTypeSet: Set<String>
    ): List<Album> = withContext(Dispatchers.IO) {

        val cancellationSignal = CancellationSignal()

        // 相册数组数据
        val albums = mutableListOf<Album>()

        // 图片路径获取 uri 对应 select args
        val selection: String
        val args: Array<String>
        when {
            // Branch order matters: an empty mimeTypeSet satisfies containsAll, so it takes the
            // image branch. A mixed set such as image/png plus video/mp4 fits neither list and
            // takes the two-placeholder branch, so each args array must match its selection's
            // placeholder count.
            MediaTypes.imageMimeTypes().containsAll(mimeTypeSet) -> {
                args = MediaQuery.imageArgs
                selection = "media_type=? AND _size>0"
            }
            MediaTypes.videoMimeTypes().containsAll(mimeTypeSet) -> {
                args = MediaQuery.videoArgs
                selection = "media_type=? AND _size>0"
            }
            else -> {
                args = MediaQuery.imageVideoArgs
                selection = "(media_type=? OR media_type=?) AND _size>0"
            }
        }

        // Marks the "All" album's bucket id and serves as the cover id when no row is readable.
        val allMediaId = -1L

        // 游标
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.run {
                // From Android R the query uses a Bundle sorted by DATE_TAKEN; older releases sort
                // by DATE_ADDED, so covers and ordering can differ between platform versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val queryArgs = Bundle().apply {
                        // SQL_SELECTION
                        putString(
                            ContentResolver.QUERY_ARG_SQL_SELECTION,
                            selection
                        )

                        // SQL_SELECTION_ARGS
                        putStringArray(
                            ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                            args
                        )

                        // SORT BY
                        /** @see [MediaStore.Files.FileColumns.DATE_ADDED] 文件添加时间 */
                        /** @see [MediaStore.Files.FileColumns.DATE_MODIFIED] 文件修改时间 */
                        /** @see [MediaStore.Files.FileColumns.DATE_TAKEN] 拍照时间 */
                        putString(
                            ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                            MediaStore.Files.FileColumns.DATE_TAKEN + " DESC"
                        )
                    }
                    query(
                        MediaQuery.filesUri,  /* queryUri */
                        albumColumns,
                        queryArgs,
                        cancellationSignal
                    )
                } else {
                    @Suppress("DEPRECATION")
                    query(
                        MediaQuery.filesUri,  /* queryUri */
                        albumColumns,
                        selection,
                        args,
                        MediaStore.Files.FileColumns.DATE_ADDED + " DESC",
                        cancellationSignal
                    )
                }
            }
            // A null cursor throws IllegalStateException here, which routes to the catch block and
            // its fallback list.
            checkNotNull(cursor)

            // 相册游标遍历
            val folderBuilder = mutableMapOf<String, Album>() // 文件夹实体集 K:bucketId,V:Album
            // Rows arrive newest first, so getOrPut builds each bucket's Album from its first row,
            // and that row's id becomes the cover. Example: rows A(b1), B(b2), C(b1) give b1 cover
            // A and b2 cover B, and incrementCount runs once per row, including the first.
            while (cursor.moveToNext()) {
                // A bad row, such as a null bucket hitting the !! checks, is logged and skipped
                // without stopping the loop.
                try {
                    val coverId =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val bucketId =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID))
                    val bucketDisplayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))

                    folderBuilder.getOrPut(bucketId) {
                        Album(
                            fileId = coverId,
                            bucketId = bucketId!!,
                            displayName = bucketDisplayName!!,
                            count = 0
                        )
                    }.incrementCount()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 设置所有媒体封面
            val coverForAll: Long = if (cursor.moveToFirst()) {
                // The loop leaves the cursor past the end; moveToFirst rewinds to the newest row
                // for the "All" cover, and an empty cursor gives -1.
                try {
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
            } else {
                -1L
            }
            // The "All" count is the raw row count, so it still includes rows the loop skipped.
            cursor.count.toLong().let { count ->
                Album(
                    fileId = coverForAll,
                    bucketId = allMediaId.toString(),
                    displayName = "All",
                    count = count
                )
            }.also {
                // 存储 所有 相册
                albums += it
            }

            // 所有相册结果集
            val folders = folderBuilder.values
            // The bucket albums follow "All" in the order each bucket was first seen, which is the
            // insertion order of mutableMapOf.
            if (folders.isNotEmpty()) {
                albums.addAll(folders)
            }

            albums
        } catch (e: Exception) {
            e.printStackTrace()
            // Cancels the signal on failure, unless it is already cancelled.
            if (!cancellationSignal.isCanceled) cancellationSignal.cancel()

            listOf(
                Album(
                    fileId = allMediaId,
                    bucketId = allMediaId.toString(),
                    displayName = "All",
                    count = 0
                )
            )
        } finally {
            // Runs on both the success and the failure path; cursor is still null if query itself
            // threw.
            cursor?.close()
        }
    }
}
