package com.velvoto.crucio.tools.media

import li.etc.mediapicker.config.PickerConfig

/**
 * Hands out the media picker's own configuration builder (single selection of the default media
 * types unless the caller asks for more).
 */
object PickerConfigProvider {

    fun createPickerConfigBuilder(): PickerConfig.PickerConfigBuilder = PickerConfig.PickerConfigBuilder()
}
