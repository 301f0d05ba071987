/*
 * Derives the theme to use by attaching the story's background uuid and the image hue.
 */
package com.velvoto.crucio.feature.story3.reader

import unnamed.ColorTheme3
import unnamed.StoryBean

internal fun colorThemeState(colorTheme: ColorTheme3, story: StoryBean, imageHue: Int?): ColorTheme3 {
    return colorTheme.withBackgroundImage(story.backgroundUuid, imageHue)
}
