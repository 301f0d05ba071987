/*
 * Holds the external files content URI and the argument arrays that fill ItemRepository's "?"
 * placeholders. Media types come first and the bucket ID last, matching the order of its selection
 * strings.
 */
package li.etc.mediapicker.data

import android.net.Uri
import android.provider.MediaStore

object MediaQuery {
    val filesUri: Uri = MediaStore.Files.getContentUri("external")

    val imageVideoArgs = arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
    )

    val imageArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())

    val videoArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())

    /**
     * Builds a new array on each call, in the order type, type, bucket for "(type=? OR type=?) AND
     * bucket=?".
     */
    fun getImageVideoArgsForBucket(bucketId: String): Array<String> {
        return arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
            bucketId
        )
    }

    fun getArgsForTypeAndBucket(mediaType: Int, bucketId: String): Array<String> {
        return arrayOf(mediaType.toString(), bucketId)
    }
}
