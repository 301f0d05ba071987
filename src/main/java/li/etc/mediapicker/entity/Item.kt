/*
 * Describes one media entry with its content URI, size, duration and dimensions, and passes it as
 * a Parcelable. create picks the URI collection from the MIME type, and an id of -1 marks the
 * capture entry rather than a stored file.
 */
package li.etc.mediapicker.entity

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import li.etc.mediapicker.MediaTypes

data class Item(
    val id: Long,
    val mimeType: String,
    val uri: Uri,
    val size: Long,
    val duration: Long,
    val width: Long,
    val height: Long
) : Parcelable {

    fun isCapture(): Boolean {
        return id == -1L
    }

    val isGif: Boolean
        get() = "image/gif" == mimeType

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, the same order createFromParcel reads them back,
     * and the URI is nested with writeParcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(mimeType)
        dest.writeParcelable(uri, flags)
        dest.writeLong(size)
        dest.writeLong(duration)
        dest.writeLong(width)
        dest.writeLong(height)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = ParcelCreator()

        /**
         * Parameters arrive as width, height, duration but go to the constructor as duration,
         * width, height. A MIME type in neither the image nor the video set gets the generic
         * external files URI; for example, id 42 with an image type gives the images URI with 42
         * appended.
         */
        fun create(id: Long, mimeType: String, size: Long, width: Long, height: Long, duration: Long): Item {
            val contentUri: Uri = when {
                MediaTypes.imageMimeTypes().contains(mimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                MediaTypes.videoMimeTypes().contains(mimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Files.getContentUri("external")
            }
            return Item(id, mimeType, ContentUris.withAppendedId(contentUri, id), size, duration, width, height)
        }
    }

    class ParcelCreator : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            // readString and readParcelable are asserted non-null, which holds for data written by
            // writeToParcel since those fields are non-null.
            return Item(
                parcel.readLong(), parcel.readString()!!, parcel.readParcelable(Item::class.java.classLoader)!!,
                parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
