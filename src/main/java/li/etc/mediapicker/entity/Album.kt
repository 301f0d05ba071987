/*
 * Describes a media bucket by the ID of a file used to build its image URI, its bucket ID, its
 * display name and a mutable item count, and passes it between components as a Parcelable. The
 * bucket ID "-1" marks the album that spans all buckets.
 */
package li.etc.mediapicker.entity

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

data class Album(val fileId: Long, val bucketId: String, val displayName: String, var count: Long) : Parcelable {

    val isAllBuckets: Boolean
        get() = COLUMN_BUCKET_ALL_ID == bucketId

    /**
     * A fileId of -1 yields Uri.EMPTY; any other ID is appended to the external images content
     * URI.
     */
    val uri: Uri
        get() = if (fileId == -1L)
            Uri.EMPTY
        else
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileId)


    fun incrementCount() {
        ++count
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in ParcelCreator.createFromParcel, or values land in
     * the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fileId)
        dest.writeString(bucketId)
        dest.writeString(displayName)
        dest.writeLong(count)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Album> = ParcelCreator()

        internal const val COLUMN_BUCKET_ALL_ID = "-1"
    }

    class ParcelCreator : Parcelable.Creator<Album> {
        override fun createFromParcel(parcel: Parcel): Album =
            Album(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readLong())

        override fun newArray(size: Int): Array<Album?> = arrayOfNulls(size)

    }
}
