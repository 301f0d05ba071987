/*
 * Carries crop settings (aspect ratio, width limits, output path) as a Parcelable, which
 * CropHelper hands to CropImageActivity.createIntent. The Builder fills in one instance in place.
 */
package com.velvoto.crucio.ui.crop

import android.os.Parcel
import android.os.Parcelable

data class CropConfig(
    var aspectRatioX: Int = 0,
    var aspectRatioY: Int = 0,
    var maxWidth: Int = 0,
    var minWidth: Int = 0,
    var outputPath: String? = null,

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back by position, so adding
     * or reordering a field means changing both. writeString accepts the nullable outputPath.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(aspectRatioX)
        dest.writeInt(aspectRatioY)
        dest.writeInt(maxWidth)
        dest.writeInt(minWidth)
        dest.writeString(outputPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropConfig> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<CropConfig> {

        override fun createFromParcel(parcel: Parcel): CropConfig {
            // Arguments are positional in constructor order, matching the write order:
            // aspectRatioX, aspectRatioY, maxWidth, minWidth, outputPath.
            return CropConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CropConfig?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        private val config = CropConfig()

        fun setAspectRatio(x: Int, y: Int): Builder = apply {
            config.aspectRatioX = x
            config.aspectRatioY = y
        }

        fun aspectRatio(x: Int, y: Int): Builder = setAspectRatio(x, y)

        fun setMaxWidth(maxWidth: Int): Builder = apply {
            config.maxWidth = maxWidth
        }

        fun setOutputPath(path: String?): Builder = apply {
            config.outputPath = path
        }

        /**
         * Returns the builder's own instance rather than a copy, so setters called after build
         * change the config already returned.
         */
        fun build(): CropConfig = config
    }
}
