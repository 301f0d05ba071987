package com.velvoto.crucio.tools.media

import li.etc.mediapicker.MediaTypes
import li.etc.mediapicker.config.PickerConfig

/**
 * Builds the media picker's configuration: single selection of the default media types with
 * preview, unless the caller asks for more.
 */
object PickerConfigProvider {

    fun createPickerConfigBuilder(): Builder = Builder()

    class Builder {
        private var mimeTypes: Set<String> = MediaTypes.defaultMimeTypes()
        private var maxCount = 1

        /** Up to [count] items; more than one turns multi-selection on. */
        fun maxCount(count: Int): Builder = apply { maxCount = count }

        fun singleMode(): Builder = apply { maxCount = 1 }

        fun imageOnly(): Builder = apply { mimeTypes = MediaTypes.imageMimeTypes() }

        fun build(): PickerConfig = PickerConfig(
            mimeTypeSet = mimeTypes,
            enablePreview = true,
            multiSelectCount = maxCount,
            enableMultiSelect = maxCount > 1
        )
    }
}
