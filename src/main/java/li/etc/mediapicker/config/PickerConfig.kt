/*
 * Holds the media picker's options and carries them across activity boundaries as a Parcelable:
 * writeToParcel writes the fields one by one, and ParcelCreator reads them back in the same order.
 * PickerConfigBuilder starts from defaults and lets callers change some of them. Its build()
 * resolves conflicts between multi-select, preview and the camera directory before it creates the
 * config.
 */
package li.etc.mediapicker.config

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import li.etc.mediapicker.MediaTypes

data class PickerConfig(
    val mimeTypeSet: Set<String>,
    val enableCameraDirectory: String? = null,
    val enablePreview: Boolean,
    val multiSelectCount: Int = 1,
    val pageSize: Int = 60,
    val enableMultiSelect: Boolean,
    val confirmText: String? = null,
    val minWidth: Int = 0,
    val minHeight: Int = 0,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order here is the wire format, and createFromParcel reads the same positions, so
     * adding, removing or reordering a field means changing both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The set size goes first so the reader knows how many strings follow; an empty set
            // writes only 0.
            writeInt(mimeTypeSet.size)
            for (s in mimeTypeSet) {
                writeString(s)
            }
            writeString(enableCameraDirectory)
            // Booleans are stored as 1 or 0 and read back as "not zero".
            writeInt(if (enablePreview) 1 else 0)
            writeInt(multiSelectCount)
            writeInt(pageSize)
            writeInt(if (enableMultiSelect) 1 else 0)
            writeString(confirmText)
            writeInt(minWidth)
            writeInt(minHeight)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PickerConfig> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PickerConfig> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PickerConfig {
            val mimeTypesSize = parcel.readInt()
            val mimeTypes = LinkedHashSet<String?>(mimeTypesSize)
            for (i in 0 until mimeTypesSize) {
                mimeTypes.add(parcel.readString())
            }
            // Arguments are positional in constructor order, which matches the write order in
            // writeToParcel.
            return PickerConfig(
                mimeTypes as Set<String>,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PickerConfig?> {
            return arrayOfNulls(size)
        }
    }

    class PickerConfigBuilder {

        private var mimeTypes: Set<String> = MediaTypes.defaultMimeTypes()

        private var cameraDirectory: String? = null

        private var multiSelectCount = 1

        private var enablePreview = false

        private var pageSize = 60

        private var enableMultiSelect = false

        private var confirmText: String? = null

        private var minWidth = 0

        private var minHeight = 0

        /**
         * The rules apply in order. Multi-select forces preview on and clears the camera, so the
         * camera check below only affects single select, where a camera directory turns preview
         * off. For example, setCameraDirectory plus enablePreview builds with preview false, while
         * also calling setMultiSelectCount(9) builds with preview true and no camera directory.
         */
        fun build(): PickerConfig {
            // Multi-select always shows the preview and has no camera entry
            if (enableMultiSelect) {
                enablePreview = enableMultiSelect
                cameraDirectory = null
            }
            if (cameraDirectory != null) {
                enablePreview = false
            }
            return PickerConfig(
                mimeTypes,
                cameraDirectory,
                enablePreview,
                multiSelectCount,
                pageSize,
                enableMultiSelect,
                confirmText,
                minWidth,
                minHeight
            )
        }

        fun setMimeTypes(mimeTypes: Set<String>): PickerConfigBuilder {
            this.mimeTypes = mimeTypes
            return this
        }

        /**
         * Only the absolute path string is kept.
         */
        fun setCameraDirectory(fileDirectory: File): PickerConfigBuilder {
            this.cameraDirectory = fileDirectory.absolutePath
            return this
        }

        /**
         * Any call turns multi-select on, even with a count of 1, and build() then drops the
         * camera directory.
         */
        fun setMultiSelectCount(count: Int): PickerConfigBuilder {
            this.enableMultiSelect = true
            this.multiSelectCount = count
            return this
        }

        fun enablePreview(): PickerConfigBuilder {
            this.enablePreview = true
            return this
        }

    }
}
